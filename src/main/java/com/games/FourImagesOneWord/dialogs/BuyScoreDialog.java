/*
 * Shows a translucent, cancelable dialog offering three score packs plus a close option. When the
 * dialog is created, the three price labels are filled from the billing manager's product details.
 * A tap on a pack plays the button sound, hands that product id to the billing manager and
 * dismisses the dialog. Nothing here waits for the purchase outcome.
 */
package com.games.FourImagesOneWord.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.games.FourImagesOneWord.R;
import com.games.FourImagesOneWord.billing.util.BillingManager;
import com.games.FourImagesOneWord.bll.SoundManager;

public class BuyScoreDialog extends Dialog {

	/**
	 * Supplied by the caller and used both to read product prices and to start purchases; this
	 * dialog does not create or release it.
	 */
	BillingManager _billingManager;
	
	public BuyScoreDialog(Context context, BillingManager billingManager) {
		// The translucent, title-less theme lets the inflated layout draw its own frame over the
		// caller's screen.
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		_billingManager = billingManager;
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Create A LayoutInflater Instance To Inflate The DialogView
		LayoutInflater inflater = LayoutInflater.from(getContext());

		// Inflating The DialogView
		View dialogView = inflater.inflate(R.layout.dialog_buy_score, null,
				false);
		
		LinearLayout llLater = (LinearLayout) dialogView.findViewById(R.id.llLater);
		LinearLayout ll1Dollar = (LinearLayout) dialogView.findViewById(R.id.ll1Dollar);
		LinearLayout ll2Dollar = (LinearLayout) dialogView.findViewById(R.id.ll2Dollar);
		LinearLayout ll5Dollar = (LinearLayout) dialogView.findViewById(R.id.ll5Dollar);

		// If any lookup or price read throws, the exception is swallowed. Labels set before the
		// failure keep their prices, and the rest keep the text from the layout.
		try {
			TextView tv1$ = (TextView) dialogView.findViewById(R.id.tv1$);
			TextView tv2$ = (TextView) dialogView.findViewById(R.id.tv2$);
			TextView tv5$ = (TextView) dialogView.findViewById(R.id.tv5$);

			// These product ids must match the ones passed to Purchase below, or a label would
			// show the price of a different pack from the one bought.
			tv1$.setText(_billingManager.getSKUDetailInfo("sku_1_dollar").getPrice());
			tv2$.setText(_billingManager.getSKUDetailInfo("sku_2_dollar").getPrice());
			tv5$.setText(_billingManager.getSKUDetailInfo("sku_5_dollar").getPrice());
		}
		catch(Exception ignored){
			
		}


		llLater.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SoundManager.playSound(getContext(),
						SoundManager.Sounds.button);

				BuyScoreDialog.this.dismiss();
								
			}
		});
		
		ll1Dollar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SoundManager.playSound(getContext(),
						SoundManager.Sounds.button);

				// Purchase is started before dismiss, and the dialog closes whether or not the
				// purchase flow actually begins.
				_billingManager.Purchase("sku_1_dollar");
				BuyScoreDialog.this.dismiss();

			}
		});

		ll2Dollar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SoundManager.playSound(getContext(),
						SoundManager.Sounds.button);

				_billingManager.Purchase("sku_2_dollar");
				BuyScoreDialog.this.dismiss();

			}
		});
		ll5Dollar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SoundManager.playSound(getContext(),
						SoundManager.Sounds.button);

				_billingManager.Purchase("sku_5_dollar");
				BuyScoreDialog.this.dismiss();

			}
		});

		// Assinging DialogView Inflated Above To The Current
		// Dialog
		setContentView(dialogView);

		// Allowing The Dialog To Be Cancelled
		setCancelable(true);
	}

	

}
