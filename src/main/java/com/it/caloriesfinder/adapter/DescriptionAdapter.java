/*
 * Shows a list of food categories, each row an image and a name, and forwards image taps to a
 * callback. The row count and names come from the CategoryDTO list handed in, but the image is
 * chosen only from the row position by a fixed table of drawables, so the list order must match
 * that table. Each bind also sets the image height by the parity of the position and attaches a
 * fresh click listener bound to that position.
 */
package com.it.caloriesfinder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.it.caloriesfinder.R;
import com.it.caloriesfinder.dto.CategoryDTO;
import com.it.caloriesfinder.util.OnItemClickListener;

import java.util.ArrayList;

public class DescriptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Receives image taps; it is passed into each OnItemClickListener together with the tapped row
     * position.
     */
    private OnItemClickListener.OnItemClickCallback onItemClickCallback;
    private ArrayList<CategoryDTO> al = new ArrayList<>();
    private int flag = 0;

    public DescriptionAdapter(Context context, OnItemClickListener.OnItemClickCallback onItemClickCallback, ArrayList<CategoryDTO> al) {
        this.context = context;
        this.onItemClickCallback = onItemClickCallback;
        // The caller's list is kept by reference, not copied, so it is the same list whose size
        // and names the adapter reads on every bind.
        this.al = al;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so RecyclerView can attach the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_adapter, parent, false);
        RecyclerView.ViewHolder holder = new CustomViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CustomViewHolder custom = (CustomViewHolder) holder;
        // Positions 0 to 24 each map to one drawable; a position above 24 sets no image, so the
        // view keeps what the layout or an earlier bound item left in it.
        if (position == 0) {
            custom.imageView.setImageResource(R.drawable.kidsfood);
        }
        if (position == 1) {
            custom.imageView.setImageResource(R.drawable.milkandegg);
        }
        if (position == 2) {
            custom.imageView.setImageResource(R.drawable.herbs_and_spice);
        }
        if (position == 3) {
            custom.imageView.setImageResource(R.drawable.veg_oil_fat);
        }
        if (position == 4) {
            custom.imageView.setImageResource(R.drawable.chickenproducts);
        }
        if (position == 5) {
            custom.imageView.setImageResource(R.drawable.soups_and_gravies);
        }
        if (position == 6) {
            custom.imageView.setImageResource(R.drawable.loafmeat_coldcut_and_sausages);
        }
        if (position == 7) {
            custom.imageView.setImageResource(R.drawable.breakfast_edible_grain);
        }
        if (position == 8) {
            custom.imageView.setImageResource(R.drawable.appetizers);
        }
        if (position == 9) {
            custom.imageView.setImageResource(R.drawable.freshfruitjuices);
        }
        if (position == 10) {
            custom.imageView.setImageResource(R.drawable.domestic_pig);
        }
        if (position == 11) {
            custom.imageView.setImageResource(R.drawable.evergreen_vegetables);
        }
        if (position == 12) {
            custom.imageView.setImageResource(R.drawable.nut_and_seed);
        }
        if (position == 13) {
            custom.imageView.setImageResource(R.drawable.drinkable);
        }
        if (position == 14) {
            custom.imageView.setImageResource(R.drawable.sea_product);
        }
        if (position == 15) {
            custom.imageView.setImageResource(R.drawable.legumes_and_legume);
        }
        if (position == 16) {
            custom.imageView.setImageResource(R.drawable.veal_and_lamb);
        }
        if (position == 17) {
            custom.imageView.setImageResource(R.drawable.bakery_pro);
        }
        if (position == 18) {
            custom.imageView.setImageResource(R.drawable.desserts);
        }
        if (position == 19) {
            custom.imageView.setImageResource(R.drawable.cereals_and_pasta);
        }
        if (position == 20) {
            custom.imageView.setImageResource(R.drawable.junk_food);
        }
        if (position == 21) {
            custom.imageView.setImageResource(R.drawable.main_cours);
        }
        if (position == 22) {
            custom.imageView.setImageResource(R.drawable.americai_indian_foods);
        }
        if (position == 23) {
            custom.imageView.setImageResource(R.drawable.eatery_foods);
        }
        if (position == 24) {
            custom.imageView.setImageResource(R.drawable.ad);
        }
        // Even positions get height 350 and odd ones 400, in pixels; for example position 4 gives
        // 350 and position 7 gives 400. The params are set back on the view so the new height
        // takes effect.
        if (position % 2 == 0) {
            ViewGroup.LayoutParams params = custom.imageView.getLayoutParams();
            params.height = 350;
            custom.imageView.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = custom.imageView.getLayoutParams();
            params.height = 400;
            custom.imageView.setLayoutParams(params);
        }
        // A new listener is made on each bind so it carries the current position; only the image,
        // not the whole row, reacts to taps.
        custom.imageView.setOnClickListener(new OnItemClickListener(position, onItemClickCallback));
        // The name comes from the list entry at this position while the image comes from the table
        // above, so reordering the list changes names but not images.
        custom.tvFoodName.setText(al.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return al.size();
    }

    /**
     * Holds the image and name views, looked up once at creation so binds avoid repeated
     * findViewById calls.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView tvFoodName;

        public CustomViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_dish);
            tvFoodName = itemView.findViewById(R.id.tv_dish_name);
        }
    }
}
