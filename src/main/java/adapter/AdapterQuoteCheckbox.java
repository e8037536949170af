/*
 * Backs a list of check boxes, one per ThemeCategory, and writes each box's state straight into
 * that category's clicked flag. The caller therefore reads the selections from the same list it
 * passed in. A row is inflated only when no recycled view is given.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.selvora.R;

import java.util.ArrayList;

import model.ThemeCategory;

/**
 * One check box per theme category, in list order. The check state is kept in the category's
 * clicked flag, so a recycled cell shows the right state.
 */
public class AdapterQuoteCheckbox extends BaseAdapter {

    private Context mContext;
    private ArrayList<ThemeCategory> categoryArrayList;

    public AdapterQuoteCheckbox(Context mContext, ArrayList<ThemeCategory> categoryArrayList) {
        this.mContext = mContext;
        this.categoryArrayList = categoryArrayList;
    }

    @Override
    public int getCount() {
        return categoryArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return categoryArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs follow list order rather than the categories
        // themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_quote_checkbox, parent, false);
        }
        final ThemeCategory category = categoryArrayList.get(position);
        CheckBox cbTourTypes = convertView.findViewById(R.id.cbTourTypes);
        // The old listener is removed before setChecked. Otherwise, restoring the state of a
        // recycled box would fire the previous row's listener and write this row's value into
        // another category.
        cbTourTypes.setOnCheckedChangeListener(null);
        cbTourTypes.setText(category.getCategoryName());
        cbTourTypes.setChecked(category.isClicked());
        cbTourTypes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                category.setClicked(isChecked);
            }
        });
        return convertView;
    }
}
