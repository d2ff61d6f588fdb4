/*
 * Writes with ObjectOutputStream and then Base64 DEFAULT flags, and reads by reversing those two
 * steps.
 */
package com.games.FourImagesOneWord.common;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Turns an object into Base64 text of its Java serialization and back; null round-trips as null.
 */
public class SerializableUtils {

	public static String toString(Serializable object) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(object);
		// Closing flushes the object stream; without it the byte array could miss the buffered
		// tail.
		out.close();
		return Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
	}

	public static Object fromString(String text) throws IOException, ClassNotFoundException {
		// The text must come from toString; other input fails in Base64.decode or while reading
		// the stream header.
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)));
		try {
			return in.readObject();
		} finally {
			in.close();
		}
	}
}
