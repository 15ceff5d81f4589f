/*
 * Shows each category as a row with its id, name and a banner image that Glide loads from the URL
 * ApiConstant.getImageUrl builds, and opens CategoryWiseActivity when a row is tapped. The tapped
 * index is also kept in the static pos, so other code can read it after the tap.
 */
package com.example.musicplayer.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.musicplayer.ApiUses.ApiConstant;
import com.example.musicplayer.CategoryWiseActivity;
import com.example.musicplayer.ModelClass.CategoryData;
import com.example.musicplayer.R;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder>{
    Context context;
    List<CategoryData> modelList;
    /**
     * Static, so it is shared by every instance and keeps the last tapped index; it is 0 until the
     * first tap.
     */
    public static int pos;

    public CategoryAdapter(Context context, List<CategoryData> modelList) {
        this.context = context;
        this.modelList = modelList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView;
        TextView name,id;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            id = itemView.findViewById(R.id.txt_Category_Number);
            name = itemView.findViewById(R.id.txt_Category_Name);
            imageView = itemView.findViewById(R.id.img_Category_Photo);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       // Passing the parent with attachToRoot false applies the layout params of category_item,
       // while RecyclerView adds the view itself.
       View view = LayoutInflater.from(context).inflate(R.layout.category_item,parent,false);
       return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.id.setText(modelList.get(position).getMtId());
        holder.name.setText(modelList.get(position).getMtName());
        Glide.with(context).load(ApiConstant.getImageUrl(modelList.get(position).getBanner())).into(holder.imageView);

        // The listener is set again on each bind and captures that bind's position, so a recycled
        // holder opens the row it was last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pos = position;
                Intent intent = new Intent(context,CategoryWiseActivity.class);
                // The opened activity receives the keys "title" and "id", and the id is the same
                // value shown in the row.
                intent.putExtra("title",modelList.get(position).getMtName());
                intent.putExtra("id",modelList.get(position).getMtId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }
}
