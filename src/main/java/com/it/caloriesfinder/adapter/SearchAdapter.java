/*
 * Shows nutrition search results as plain rows, using the same row layout as the detail list but
 * without a footer, ads or click handling. Each position maps one-to-one to an entry of the
 * supplied list.
 */
package com.it.caloriesfinder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.it.caloriesfinder.R;
import com.it.caloriesfinder.dto.NutritionDTO;
import com.it.caloriesfinder.util.OnItemClickListener;

import java.util.ArrayList;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_FOOTER = 1;
    private Context context;
    private ArrayList<NutritionDTO> al = new ArrayList<>();
    private OnItemClickListener.OnItemClickCallback onItemClickCallback;
    private int flag = 0;
    private static final int TYPE_BODY = 2;
    private static final int TYPE_AD = 3;

    public SearchAdapter(Context context, ArrayList<NutritionDTO> al) {
        this.context = context;
        // The list is kept by reference, so the adapter reflects whatever the caller puts in it
        // once the adapter is notified.
        this.al = al;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one view type exists here, so every row uses the body layout regardless of
        // viewType.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_adapter, parent, false);
        RecyclerView.ViewHolder holder = new CustomViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Failures while binding are printed and ignored, which can leave a recycled row showing
        // part of its previous entry.
        try {
            CustomViewHolder custom = (CustomViewHolder) holder;
            NutritionDTO dto = al.get(position);
            custom.tvProtein.setText(dto.getProtein());
            custom.tvcarbs.setText(dto.getCarbs());
            custom.tvFat.setText(dto.getFat());
            custom.tvName.setText(dto.getFoodName());
            custom.tvServingSize.setText(dto.getServingSize());
            // The calorie value is turned into text with a " Cal" suffix before display.
            custom.tvCalory.setText(dto.getCalories() + " Cal");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Exactly one row per entry; an empty list shows nothing.
        return al.size();
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {

        TextView tvSuger, tvProtein, tvCalory, tvFat, tvcarbs, tvName, tvServingSize;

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
}
