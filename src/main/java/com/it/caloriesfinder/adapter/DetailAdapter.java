/*
 * Lists nutrition entries followed by one extra footer row with a load-more button, and shows
 * entries flagged as ads as ad banners instead of data rows. getItemViewType picks footer, ad or
 * body per position, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills
 * body rows from NutritionDTO and wires the footer button to the callback with its position.
 */
package com.it.caloriesfinder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.it.caloriesfinder.R;
import com.it.caloriesfinder.dto.NutritionDTO;
import com.it.caloriesfinder.util.OnItemClickListener;

import java.util.ArrayList;

public class DetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; TYPE_BODY is
     * declared further down with value 2.
     */
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_AD = 3;
    private Context context;
    private ArrayList<NutritionDTO> al = new ArrayList<>();
    private OnItemClickListener.OnItemClickCallback onItemClickCallback;
    private int flag = 0;
    private String type = "";
    private static final int TYPE_BODY = 2;

    public DetailAdapter(Context context, ArrayList<NutritionDTO> al, OnItemClickListener.OnItemClickCallback onItemClickCallback, String type) {
        this.context = context;
        this.al = al;
        this.onItemClickCallback = onItemClickCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_BODY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_adapter, parent, false);
            RecyclerView.ViewHolder holder = new CustomViewHolder(view);
            return holder;
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer, parent, false);
            return new FooterViewHolder(view);
        } else if (viewType == TYPE_AD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.advo_view, parent, false);
            return new ViewHolderAdMob(view);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Ad holders match neither check, so an ad row does no binding here; its ad request is
        // made only when the holder is created.
        if (holder instanceof CustomViewHolder) {
            // Any exception while reading the entry or setting text is printed and swallowed,
            // leaving the row with whatever values were set before it.
            try {
                CustomViewHolder custom = (CustomViewHolder) holder;
                NutritionDTO dto = al.get(position);
                custom.tvProtein.setText(dto.getProtein());
                custom.tvcarbs.setText(dto.getCarbs());
                custom.tvFat.setText(dto.getFat());
                custom.tvName.setText(dto.getFoodName());
                custom.tvServingSize.setText(dto.getServingSize());
                // Calories are concatenated as text with a trailing unit, e.g. a value of 120
                // shows as 120 Cal.
                custom.tvCalory.setText(dto.getCalories() + " Cal");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (holder instanceof FooterViewHolder) {
            try {
                FooterViewHolder custom = (FooterViewHolder) holder;
                // The footer's position equals the list size, so the callback receives al.size()
                // for a load-more tap.
                custom.btnload.setOnClickListener(new OnItemClickListener(position, onItemClickCallback));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        // One more than the list for the footer; an empty list still yields one row, the footer
        // alone.
        return al.size() + 1;
    }


    @Override
    public int getItemViewType(int position) {

        // Checked before al.get so the footer position never indexes past the list; with 10
        // entries, position 10 is the footer and 0 to 9 are read from the list.
        if (al.size() == position) {
            return TYPE_FOOTER;
        } else {
            // An entry whose getAdView is 1 becomes an ad row; any other value gives a normal body
            // row.
            if (al.get(position).getAdView() == 1) {
                return TYPE_AD;
            } else {
                return TYPE_BODY;
            }
        }
    }

    public void setTYPE(String type) {
        this.type = type;
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {

        TextView tvProtein, tvCalory, tvFat, tvcarbs, tvName, tvServingSize;

        public CustomViewHolder(View itemView) {
            super(itemView);

            tvProtein = itemView.findViewById(R.id.tv_total_pro);
            tvCalory = itemView.findViewById(R.id.tv_cal);
            tvcarbs = itemView.findViewById(R.id.tv_total_carbs);
            tvFat = itemView.findViewById(R.id.tv_total_fats);
            tvName = itemView.findViewById(R.id.tv_food_name);
            tvServingSize = itemView.findViewById(R.id.tv_serving_size);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {

        private Button btnload;

        public FooterViewHolder(View itemView) {
            super(itemView);
            btnload = itemView.findViewById(R.id.load_more);
        }
    }

    public static class ViewHolderAdMob extends RecyclerView.ViewHolder {

        public AdView mAdView;

        public ViewHolderAdMob(View view) {
            super(view);
            mAdView = view.findViewById(R.id.adView);
            // A fresh ad is requested in the constructor, once per created ad holder; reused ad
            // holders keep the ad they already loaded.
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
    }

}
