/*
 * Builds the drawer menu from resources and from the settings kept in MyApplication. Choosing a
 * category, or flipping the layout switch, makes a new WallpaperFragment through openCategory.
 * openCategory hands it to MainActivity's static replaceFragment and then calls closeDrawer.
 * Flipping the theme switch writes the setting and recreates the activity.
 */
package com.draritro.giflivewallpapers.menu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;

import com.draritro.giflivewallpapers.MainActivity;
import com.draritro.giflivewallpapers.MyApplication;
import com.draritro.giflivewallpapers.R;
import com.draritro.giflivewallpapers.WallpaperFragment;

/**
 * The drawer's menu: the eight categories, in WallpaperFragment's numbering, and the switches for
 * horizontal lists and the dark theme.
 */
public class MenuFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_menu, container, false);
        ListView categories = (ListView) root.findViewById(R.id.listCategories);
        categories.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_activated_1,
                getResources().getStringArray(R.array.categories)));
        // List rows count from 0 and categories from 1, so category 1 checks row 0; the click
        // listener below adds the 1 back.
        categories.setItemChecked(MyApplication.defaultCategory - 1, true);
        categories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openCategory(position + 1);
            }
        });

        Switch horizontal = (Switch) root.findViewById(R.id.switchHorizontal);
        // The switch starts from MyApplication.horizontal, while a change is written only to the
        // prefs, under isHorizontal.
        horizontal.setChecked(MyApplication.horizontal);
        horizontal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes the setting, then reopens the current default category so that its lists
                // are built again.
                MyApplication.prefs.edit().putBoolean("isHorizontal", isChecked).commit();
                openCategory(MyApplication.defaultCategory);
            }
        });

        Switch darkTheme = (Switch) root.findViewById(R.id.switchDarkTheme);
        // Off when the setting has never been written.
        darkTheme.setChecked(MyApplication.prefs.getBoolean("isDarkTheme", false));
        darkTheme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MyApplication.prefs.edit().putBoolean("isDarkTheme", isChecked).commit();
                // The value is committed first, so it is stored before the activity is rebuilt.
                getActivity().recreate();
            }
        });
        return root;
    }

    private void openCategory(int category) {
        WallpaperFragment fragment = new WallpaperFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("category", category);
        fragment.setArguments(arguments);
        MainActivity.replaceFragment(fragment);
        MainActivity.closeDrawer();
    }
}
