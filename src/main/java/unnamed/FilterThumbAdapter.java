/*
 * RecyclerView adapter that draws one square thumbnail card per list entry, sized from the screen
 * width. onCreateViewHolder inflates filter_item into a FilterThumbHolder that caches its views,
 * and onBindViewHolder sizes those views, colors the selected card and loads a numbered asset PNG.
 * The static selectedIndex is shared by every instance, and each constructor resets it to 0.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import apps.edit.pro.R;

import java.util.ArrayList;

public class FilterThumbAdapter 
		extends RecyclerView.Adapter {

	public ArrayList<String> paths;
	public Context context;
	/**
	 * Only binding reads this, so a change shows on an item once that item is bound again.
	 */
	public static int selectedIndex;
	public String assetFolder = "thumb";
	public int screenWidth;

	public FilterThumbAdapter(Context context, ArrayList<String> paths)
	{
		this.context = context;
		this.paths = paths;
		selectedIndex = 0;
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
	}
	
	@Override
	public int getItemCount() {
		return paths.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder pholder, int position)
	{
		final FilterThumbHolder holder = (FilterThumbHolder) pholder;

		// Sizes scale from a 1080 px design. On a 720 px screen the card is 720*164/1080 = 109 px,
		// because integer division truncates.
		LinearLayout.LayoutParams cardlp =
				new LinearLayout.LayoutParams(screenWidth*164/1080, screenWidth*164/1080);

		cardlp.setMargins(screenWidth*10/1080,
				0, screenWidth*10/1080, screenWidth*15/1080);

		holder.card.setLayoutParams(cardlp);
		// The padding leaves a frame of the container's background, which the color set below
		// turns white for the selected position and black for the rest.
		holder.container.setPadding(screenWidth*2/1080, screenWidth*2/1080, screenWidth*2/1080, screenWidth*2/1080);

		if(selectedIndex == position)
			holder.container.setBackgroundColor(Color.WHITE);
		else holder.container.setBackgroundColor(Color.BLACK);

		ImageRequest request = ImageLoaderProvider.get(context).newRequest();
		// Position 0 loads thumb/1.png. Entries of paths are never read; the list supplies only
		// the item count.
		request.url = "file:///android_asset/" + assetFolder + "/" + (position + 1) + ".png";
		request.into(holder.thumbnail);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.filter_item, parent, false);
		return new FilterThumbHolder(view);
	}

	public class FilterThumbHolder extends RecyclerView.ViewHolder
	{
		public ImageView thumbnail;

		public CardView card;
		public LinearLayout container;

		public FilterThumbHolder (View convertView) 
		{
			super(convertView);

			thumbnail = convertView.findViewById(R.id.ivfitem);

			card = convertView.findViewById(R.id.cardfitem);
			container = convertView.findViewById(R.id.linearfitem);
		}


	}

}
