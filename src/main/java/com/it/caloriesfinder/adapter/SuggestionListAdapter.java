/*
 * Shows a list of suggested apps, each with a logo loaded by Picasso, a name and a button that
 * reads open or install depending on whether the app is installed. Button taps and whole-row taps
 * both go to the same OnClickCallback with the row position, told apart by the ITEM and ITEM_VIEW
 * tags from AppConstants.
 */
package com.it.caloriesfinder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.it.caloriesfinder.R;
import com.it.caloriesfinder.dto.SubjectDto;
import com.it.caloriesfinder.util.AppConstants;
import com.it.caloriesfinder.util.OnClickListener;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SuggestionListAdapter extends RecyclerView.Adapter<SuggestionListAdapter.ViewHolder> implements AppConstants {

    private Context context;
    private List<SubjectDto> subjectDtoList;
    private OnClickListener.OnClickCallback onClickCallback;

    public SuggestionListAdapter(Context context, List<SubjectDto> subjectDtoList, OnClickListener.OnClickCallback onClickCallback) {
        this.context = context;
        this.subjectDtoList = subjectDtoList;
        this.onClickCallback = onClickCallback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_suggestion, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final SubjectDto classDto = subjectDtoList.get(position);

        if (holder instanceof ViewHolder) {
            // Picasso loads the logo asynchronously from the DTO's string into the image view.
            Picasso.with(context).load(classDto.getClassLogoString()).into(holder.ivClass);
            // Both branches set text, size, padding and the left drawable, so a recycled row never
            // keeps the other state's look; the open state clears the download icon by passing 0.
            if (classDto.isAppInstall()) {
                holder.tvButton.setText(context.getString(R.string.open));
                // setTextSize with one argument uses scaled pixels, while the padding values are
                // raw pixels.
                holder.tvButton.setTextSize(14);
                holder.tvButton.setPadding(20, 5, 20, 5);
                holder.tvButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                holder.tvButton.setText(context.getString(R.string.install));
                holder.tvButton.setTextSize(14);
                holder.tvButton.setPadding(10, 5, 10, 5);
                holder.tvButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_download_white, 0, 0, 0);
            }
            holder.tvClassName.setText(classDto.getClassName());
        }
        // Two listeners on the same row share the position but carry different tags, so the
        // callback can tell a button tap from a row tap.
        holder.tvButton.setOnClickListener(new OnClickListener(position, onClickCallback, ITEM));
        holder.itemView.setOnClickListener(new OnClickListener(position, onClickCallback, ITEM_VIEW));
    }

    @Override
    public int getItemCount() {
        return subjectDtoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type, so every row is created from the same layout.
        return 0;
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlBottom, rlData;
        TextView tvClassName, tvButton, tvMoreApps, tvTitle, tvBottom, tvMedium;
        ImageView ivClass;
        View view;

        public ViewHolder(View itemView) {
            super(itemView);

            view = itemView.findViewById(R.id.view);
            rlData = itemView.findViewById(R.id.rl_data);
            tvButton = itemView.findViewById(R.id.tv_button);
            tvClassName = itemView.findViewById(R.id.tv_class_name);
            ivClass = itemView.findViewById(R.id.iv_class);
        }
    }


}
