/*
 * Binds support contacts into rows, hides any field without text, and joins city, state and
 * country into one place line. Taps on the phone and email fields start the dialer or a mail app
 * with the contact's value. Only the last row gets footerheight pixels of bottom padding.
 */
package adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvora.R;

import java.util.ArrayList;

import model.Support;

/**
 * Support contacts of a package: title, place, phone (opens the dialer), email (opens a mail app)
 * and remarks. The last row keeps footerheight free at its bottom.
 */
public class AdapterSupport extends RecyclerView.Adapter<AdapterSupport.ViewHolder> {

    private Activity mContext;
    private ArrayList<Support> arrayList;
    private int footerheight;

    public AdapterSupport(Activity mContext, ArrayList<Support> arrayList, int footerheight) {
        this.mContext = mContext;
        this.arrayList = arrayList;
        this.footerheight = footerheight;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_support, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Support support = arrayList.get(position);
        holder.txtTitle.setText(support.getTitle());
        String place = "";
        // Blank or null parts are skipped and the rest are joined with ", ": city "Lyon", an empty
        // state and country "France" give "Lyon, France". If all three are blank, the place line
        // is hidden.
        for (String name : new String[]{support.getCityName(), support.getStateName(), support.getCountryName()}) {
            if (name != null && name.trim().length() > 0) {
                place = place.isEmpty() ? name : place + ", " + name;
            }
        }
        setText(holder.txtPlace, place);
        setText(holder.txtMobileNo, support.getMobileNo());
        setText(holder.txtEmail, support.getEmail());
        setText(holder.txtRemarks, support.getRemarks());

        holder.txtMobileNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is trimmed before the tel: URI is built. ACTION_DIAL only fills in
                // the dialer and does not place the call.
                mContext.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + support.getMobileNo().trim())));
            }
        });
        holder.txtEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A mailto: URI with ACTION_SENDTO limits the choice to apps that handle email.
                mContext.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + support.getEmail().trim())));
            }
        });

        // Padding is set on every bind, not just the last, because a recycled view that was once
        // the last row would otherwise keep the footer padding. The call also resets the left, top
        // and right padding to zero.
        holder.itemView.setPadding(0, 0, 0, position == arrayList.size() - 1 ? footerheight : 0);
    }

    /**
     * Hides the view when the text is null or only whitespace and shows it again otherwise, which
     * recycled rows need after a field was hidden.
     */
    private void setText(TextView textView, String text) {
        textView.setText(text);
        textView.setVisibility(text == null || text.trim().isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txtTitle, txtPlace, txtMobileNo, txtEmail, txtRemarks;

        public ViewHolder(View v) {
            super(v);
            txtTitle = v.findViewById(R.id.txtTitle);
            txtPlace = v.findViewById(R.id.txtPlace);
            txtMobileNo = v.findViewById(R.id.txtMobileNo);
            txtEmail = v.findViewById(R.id.txtEmail);
            txtRemarks = v.findViewById(R.id.txtRemarks);
        }
    }
}
