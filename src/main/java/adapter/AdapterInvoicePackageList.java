/*
 * Shows the package lines of one invoice, with each row holding a package name, quantity, rate and
 * line total. The money values are prefixed by the currency sign string resource and followed by "
 * /-". Binding only copies fields from the list into the row's text views, and rows have no click
 * handling.
 */
package adapter;

import android.content.Context;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvora.ActivityInvoiceDetails;
import com.selvora.R;

import java.util.ArrayList;

import model.InvoicePackageDetails;

public class AdapterInvoicePackageList extends RecyclerView.Adapter<AdapterInvoicePackageList.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private String mCurrencySign="";

    private ArrayList<InvoicePackageDetails> arrayList;
    private DisplayMetrics displaymetrics;
    private int height, width,width12;

    /**
     * Takes ActivityInvoiceDetails rather than a plain Context because it reads the window manager
     * for the display size.
     */
    public AdapterInvoicePackageList(ActivityInvoiceDetails context, ArrayList<InvoicePackageDetails> arrayList) {

        this.arrayList = arrayList;
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        Display display = context.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        width12 = size.y;

        displaymetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        this.height = displaymetrics.heightPixels;
        this.width = displaymetrics.widthPixels;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_invoice_package_list, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(itemView);

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.txtQauntity.setText(arrayList.get(position).getQuantity());
        // The rate and the total are written with different spacing after the currency sign: one
        // space before the rate and two before the total.
        holder.txtAmountSum.setText(context.getResources().getString(R.string.rs_sign)+" "+arrayList.get(position).getRate()+" /-");
        holder.txtPackageName.setText(arrayList.get(position).getPackageName());
        holder.txtPackageAmount.setText(context.getResources().getString(R.string.rs_sign)+"  "+arrayList.get(position).getTotal()+" /-");

    }


    @Override
    public int getItemCount() {
        // The count follows the list passed in, so items added to it later show only after the
        // adapter is notified.
        return arrayList.size();
    }

    /**
     * Holds a row's four text views, found once when the row view is created.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtPackageAmount, txtPackageName,txtAmountSum,txtQauntity;

        public MyViewHolder(final View ItemView) {
            super(ItemView);

            txtPackageAmount = (TextView) ItemView.findViewById(R.id.txtPackageAmount);
            txtPackageName = (TextView) ItemView.findViewById(R.id.txtPackageName);
            txtAmountSum= (TextView) ItemView.findViewById(R.id.txtAmountSum);
            txtQauntity= (TextView) ItemView.findViewById(R.id.txtQauntity);


        }
    }
}
