/*
 * Backs a RecyclerView of map filter toggles in which adapter position 0 is one header row of
 * fixed checkboxes and every later position shows entries at index position minus one. Each entry
 * row is either a section title (a MapsFilterTitle) or a checkbox row with an icon and a title.
 * getItemViewType returns 0, 1 or 2 for these rows, onCreateViewHolder builds the matching holder
 * for that code, and onBindViewHolder picks the bind call by holder class. Every checkbox, in the
 * header or in a row, keeps its checked state in AppPreferences under the filter id, and the
 * filter's default applies when nothing is stored yet.
 */
package com.ixriren.esohelper.ui.main.maps.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.ixriren.esohelper.AppPreferences;
import com.ixriren.esohelper.binding.RowFilterMapsBinding;
import com.ixriren.esohelper.binding.RowFilterMapsHeaderBinding;
import com.ixriren.esohelper.binding.RowFilterMapsTitleHeaderBinding;
import com.ixriren.esohelper.model.maps.MapsFilter;
import com.ixriren.esohelper.model.maps.MapsFilterTitle;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Filters that drive the header row; only those whose id matches a case in
     * FilterGridViewHolder.bind get a checkbox.
     */
    private List<MapsFilter> filters;
    /**
     * Rows shown after the header; entries.get(i) appears at adapter position i + 1.
     */
    private List<MapsFilter> entries;

    public FilterAdapter(List<MapsFilter> filters, List<MapsFilter> entries) {
        this.filters = filters;
        this.entries = entries;
    }

    /**
     * The initial state comes from the stored preference, not from the MapsFilter itself. On click
     * the listener reads the stored value again and writes its opposite, then sets the checkbox to
     * match; stored true becomes false and the box ends unchecked. The explicit setChecked
     * overrides the toggle the CheckBox already made on its own, so the box always ends equal to
     * the stored value. setOnClickListener replaces any listener left from an earlier bind of a
     * recycled view.
     */
    private void bindCheckbox(Context context, CheckBox checkbox, MapsFilter filter) {
        if(AppPreferences.getMapsFilter(context, filter.getId(), filter.getDefaultValue())) {
            checkbox.setChecked(true);
        } else {
            checkbox.setChecked(false);
        }
        checkbox.setOnClickListener(v -> {
            if(AppPreferences.getMapsFilter(context, filter.getId(), filter.getDefaultValue())) {
                checkbox.setChecked(false);
                AppPreferences.setMapsFilter(context, filter.getId(), false);
            } else {
                checkbox.setChecked(true);
                AppPreferences.setMapsFilter(context, filter.getId(), true);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, so an empty entries list still yields one row.
        return entries.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The header has no entry, so it must be tested before entries.get(position - 1); position
        // 1 reads entries.get(0).
        if(position == 0) {
            return 0;
        } else if(entries.get(position - 1) instanceof MapsFilterTitle) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The title and item holders take an entries index, hence position - 1; the header binds
        // from filters and needs no index.
        if(holder instanceof FilterAdapter.FilterGridViewHolder) {
            ((FilterAdapter.FilterGridViewHolder) holder).bind();
        } else if (holder instanceof FilterAdapter.FilterTitleViewHolder) {
            ((FilterAdapter.FilterTitleViewHolder) holder).bind(position - 1);
        } else if (holder instanceof FilterAdapter.FilterItemViewHolder) {
            ((FilterAdapter.FilterItemViewHolder) holder).bind(position - 1);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 0) {
            RowFilterMapsHeaderBinding binding = RowFilterMapsHeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new FilterAdapter.FilterGridViewHolder(parent.getContext(), binding);
        } else if(viewType == 1){
            RowFilterMapsTitleHeaderBinding binding = RowFilterMapsTitleHeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new FilterAdapter.FilterTitleViewHolder(binding);
        } else if(viewType == 2){
            RowFilterMapsBinding binding = RowFilterMapsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new FilterAdapter.FilterItemViewHolder(parent.getContext(), binding);
        } else {
            // getItemViewType only returns 0, 1 or 2, so this branch is reached only if the two
            // methods fall out of step.
            throw new RuntimeException("There is no type that matches the type " + viewType);
        }
    }

    /**
     * Header holder whose layout has one named checkbox per known filter id.
     */
    class FilterGridViewHolder extends RecyclerView.ViewHolder {

        private Context context;
        private RowFilterMapsHeaderBinding binding;

        FilterGridViewHolder(Context context, RowFilterMapsHeaderBinding binding) {
            super(binding.getRoot());
            this.context = context;
            this.binding = binding;
        }


        public void bind() {
            // A filter whose id matches no case is skipped, and a checkbox with no matching filter
            // keeps its layout state with no listener. If two filters share an id, the later one
            // binds the same checkbox last.
            for(MapsFilter filter: filters) {
                switch (filter.getId()) {
                    case "dungeons":
                        bindCheckbox(context, binding.dungeonsCheckBox, filter);
                        break;
                    case "delves":
                        bindCheckbox(context, binding.delvesCheckBox, filter);
                        break;
                    case "houses":
                        bindCheckbox(context, binding.housesCheckBox, filter);
                        break;
                    case "survey_reports":
                        bindCheckbox(context, binding.surveyReportsCheckBox, filter);
                        break;
                    case "skyshards":
                        bindCheckbox(context, binding.skyshardsCheckBox, filter);
                        break;
                    case "group_bosses":
                        bindCheckbox(context, binding.groupBossesCheckBox, filter);
                        break;
                    case "lorebooks":
                        bindCheckbox(context, binding.lorebooksCheckBox, filter);
                        break;
                    case "group_dungeons":
                        bindCheckbox(context, binding.groupDungeonsCheckBox, filter);
                        break;
                    case "crafting_sites":
                        bindCheckbox(context, binding.craftingSitesCheckBox, filter);
                        break;
                    case "striking_locales":
                        bindCheckbox(context, binding.strikingLocalesCheckBox, filter);
                        break;
                    case "foul":
                        bindCheckbox(context, binding.fishingFoulCheckBox, filter);
                        break;
                    case "lake":
                        bindCheckbox(context, binding.fishingLakeCheckBox, filter);
                        break;
                    case "ocean":
                        bindCheckbox(context, binding.fishingOceanCheckBox, filter);
                        break;
                    case "river":
                        bindCheckbox(context, binding.fishingRiverCheckBox, filter);
                        break;
                    case "dragonscours":
                        bindCheckbox(context, binding.dragonscoursCheckBox, filter);
                        break;
                    case "treasure_maps":
                        bindCheckbox(context, binding.treasureMapsCheckBox, filter);
                        break;
                    case "wayshrines":
                        bindCheckbox(context, binding.wayshrinesCheckBox, filter);
                        break;
                    case "mundus_stones":
                        bindCheckbox(context, binding.mundusStonesCheckBox, filter);
                        break;
                    case "dolmens":
                        bindCheckbox(context, binding.dolmensCheckBox, filter);
                        break;
                    case "show_discovered":
                        bindCheckbox(context, binding.showDiscoveredCheckBox, filter);
                        break;
                }
            }
        }
    }

    /**
     * Holder for an ordinary filter row, with checkbox, icon and title.
     */
    class FilterItemViewHolder extends RecyclerView.ViewHolder {

        private Context context;
        private RowFilterMapsBinding binding;

        FilterItemViewHolder(Context context, RowFilterMapsBinding binding) {
            super(binding.getRoot());
            this.context = context;
            this.binding = binding;
        }

        public void bind(int position) {
            MapsFilter filter = entries.get(position);

            bindCheckbox(context, binding.filterMapsCheckBox, filter);

            // The icon field holds a drawable name that is looked up at runtime; getIdentifier
            // returns 0 when no drawable has that name.
            int resourceId = context.getResources().getIdentifier(filter.getIcon(), "drawable", context.getPackageName());
            binding.filterMapsIconImageView.setImageResource(resourceId);
            binding.filterMapsTitleTextView.setText(filter.getTitle());
        }
    }

    class FilterTitleViewHolder extends RecyclerView.ViewHolder {

        private RowFilterMapsTitleHeaderBinding binding;

        FilterTitleViewHolder(RowFilterMapsTitleHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(int position) {
            // The cast holds because this holder is only created for view type 1, which
            // getItemViewType gives only to MapsFilterTitle entries.
            MapsFilterTitle filter = (MapsFilterTitle) entries.get(position);
            binding.filterMapsTitleTextView.setText(filter.getTitle());
        }
    }
}
