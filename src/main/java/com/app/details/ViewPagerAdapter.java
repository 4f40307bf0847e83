/*
 * Supplies one page per AlbumPhotoB to the profile's photo pager, each an inflated image view
 * loaded from the photo's small URL, with the default avatar as placeholder image.
 */
package com.app.details;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.activity.base.ImageLoader;
import com.app.model.protocol.bean.AlbumPhotoB;
import com.galbeto.tanyuenew.R;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
	List<AlbumPhotoB> photos;
	Context context; 
	private DetailsPresenter presenter;
	private LayoutInflater inflater;
	private ImageLoader avatarLoader;

	public ViewPagerAdapter(Context context, DetailsPresenter presenter,
			List<AlbumPhotoB> list) {
		this.context = context;
		this.presenter = presenter;
		inflater = LayoutInflater.from(context);
		avatarLoader = new ImageLoader(R.drawable.avatar_default);

		// The caller's list is stored as given, and getCount reads its size on every call.
		photos = list;
	}
	 
	
	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key, so an identity check is enough.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		
		View imageLayout = inflater.inflate(R.layout.viewpager_item, null);
		ImageView iv_pic = (ImageView) imageLayout
				.findViewById(R.id.iv_pic_item);
		iv_pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
		avatarLoader.displayImage(photos.get(position).getSmall(), iv_pic);

		// Tap-to-enlarge is wired only when there is more than one photo, i.e. at least one album
		// photo besides the avatar.
		if (photos.size() > 1) {
			iv_pic.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opens the photo in a dialog.
					ImageView photo = new ImageView(context);
					// The dialog loads the same small URL into a fresh ImageView rather than
					// reusing the page's view.
					avatarLoader.displayImage(photos.get(position).getSmall(), photo);
					new AlertDialog.Builder(context).setView(photo).show();
				}
			});

		}
		// Each page is added at index 0 of the container and removed again in destroyItem.
		container.addView(imageLayout, 0);
		return imageLayout;

	}
}
