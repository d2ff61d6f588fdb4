/*
 * Shows the puzzle's four bitmaps as thumbnails and one of them enlarged in an overlay. setImages
 * must be called with at least four bitmaps before any tap, because the shared click listener
 * reads the images list by index. Tapping a thumbnail shows the overlay with that bitmap, and
 * tapping the enlarged image hides the overlay again.
 */
package com.games.FourImagesOneWord.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.games.FourImagesOneWord.R;
import com.games.FourImagesOneWord.bll.SoundManager;
import com.games.FourImagesOneWord.common.AppConstants;
import com.games.FourImagesOneWord.model.ImageGalleryViewStateInfo;

import java.util.List;

public class ImageGalleryView extends LinearLayout {
    ImageView img1, img2, img3, img4, img;
    LinearLayout llImage;
    List<Bitmap> images;
    Context _Context;

    public ImageGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        _Context = context;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_image_gallery, this);

        initMembers();
    }

    /**
     * One listener serves all five image views and chooses by view id: img1 to img4 map to list
     * indexes 0 to 3. The overlay is made visible first, so the branch for the enlarged image
     * hides it again.
     */
    View.OnClickListener clickImage = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            SoundManager.playSound(_Context, SoundManager.Sounds.button);
            llImage.setVisibility(LinearLayout.VISIBLE);
            if ( view.getId() == R.id.img1 )
                img.setImageBitmap(images.get(0));
            else if ( view.getId() == R.id.img2 )
                img.setImageBitmap(images.get(1));
            else if ( view.getId() == R.id.img3 )
                img.setImageBitmap(images.get(2));
            else if ( view.getId() == R.id.img4 )
                img.setImageBitmap(images.get(3));
            else if ( view.getId() == R.id.img )
                llImage.setVisibility(LinearLayout.GONE);
        }
    };

    private void initMembers () {
        img1 = (ImageView)findViewById(R.id.img1);
        img2 = (ImageView)findViewById(R.id.img2);
        img3 = (ImageView)findViewById(R.id.img3);
        img4 = (ImageView)findViewById(R.id.img4);

        img = (ImageView)findViewById(R.id.img);
        img1.setOnClickListener(clickImage);
        img2.setOnClickListener(clickImage);
        img3.setOnClickListener(clickImage);
        img4.setOnClickListener(clickImage);
        img.setOnClickListener(clickImage);

        llImage = (LinearLayout)findViewById(R.id.llImage);
    }

    /**
     * Keeps the list for later taps and uses only its first four entries; a shorter list makes
     * List.get throw. Hiding the overlay means each new set of images starts with the thumbnails
     * showing.
     */
    public void setImages(List<Bitmap> images) {
        this.images = images;
        img1.setImageBitmap(images.get(0));
        img2.setImageBitmap(images.get(1));
        img3.setImageBitmap(images.get(2));
        img4.setImageBitmap(images.get(3));
        llImage.setVisibility(LinearLayout.GONE);
    }

    /**
     * The gallery has no covering blocks, so every image counts as shown.
     */
    public ImageGalleryViewStateInfo saveState() {
        ImageGalleryViewStateInfo state = new ImageGalleryViewStateInfo();
        state.setDisplayCount(AppConstants.displayCount);
        state.setBlocksVisible(new int[0]);
        return state;
    }

}
