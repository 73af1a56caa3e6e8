/*
 * Builds the outer list of sections. getItemViewType returns each section's gravity, and
 * onCreateViewHolder uses that value to pick the inner list's direction and its snap helper.
 * onBindViewHolder fills in the title and gives the inner list a WallpaperAdapter for the
 * section's items. Sections are added with addSection, and category is passed on to every
 * WallpaperAdapter.
 */
package com.draritro.giflivewallpapers;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per section: its title above a nested list of its wallpapers. Gravity.CENTER_HORIZONTAL
 * and Gravity.START give a horizontal list, any other a vertical one.
 */
public class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.SectionViewHolder> {
    private Context context;
    private int category;
    private List<Section> sections = new ArrayList<>();

    public SectionAdapter(Context context, int category) {
        this.context = context;
        this.category = category;
    }

    public void addSection(Section section) {
        sections.add(section);
    }

    private static boolean isHorizontal(int gravity) {
        return gravity == Gravity.CENTER_HORIZONTAL || gravity == Gravity.START;
    }

    /**
     * The gravity is the view type, so a recycled row keeps the snap helper made for its gravity.
     */
    @Override
    public int getItemViewType(int position) {
        return sections.get(position).gravity;
    }

    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup parent, int gravity) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_section, parent, false);
        SectionViewHolder holder = new SectionViewHolder(view);
        holder.list.setLayoutManager(new LinearLayoutManager(context,
                isHorizontal(gravity) ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL, false));
        // Attached once for each holder; later binds reuse it, because a holder only ever serves
        // sections of the same gravity.
        new GravitySnapHelper(gravity).attachToRecyclerView(holder.list);
        return holder;
    }

    @Override
    public void onBindViewHolder(SectionViewHolder holder, int position) {
        Section section = sections.get(position);
        holder.title.setText(section.title);
        // A new WallpaperAdapter is made on every bind, so a recycled row shows the items of the
        // section just bound.
        holder.list.setAdapter(new WallpaperAdapter(isHorizontal(section.gravity), section.items, context, category));
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    static class SectionViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        RecyclerView list;

        SectionViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.sectionTitle);
            list = (RecyclerView) view.findViewById(R.id.sectionList);
        }
    }
}
