/*
 * Fills a list with one row per traveller map, showing a running number, the person's name and an
 * Infant, Child or Adult label. getView recycles rows through a ViewHolder stored in the view's
 * tag. It derives the label with getAge, measured against the booking date given to the
 * constructor or, if that date is empty, against today.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvora.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import utils.LogUtil;

public class AdapterMyBookingDetails extends BaseAdapter {

    private Activity homeContext;
    private ArrayList<HashMap<String, String>> data;
    /**
     * Reference date as day/month/year split on "/"; an empty string makes getAge use the current
     * date.
     */
    private String strBookDate;

    public AdapterMyBookingDetails(Activity homeContext, ArrayList<HashMap<String, String>> data, String strBookDate) {
        this.homeContext = homeContext;
        this.data = data;
        this.strBookDate = strBookDate;
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        TextView txtPersonName, txtPersonType, txtNo;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when no recycled view is offered. The holder is stored as the
        // view's tag so later calls skip the view lookups.
        if (convertView == null) {
            LayoutInflater inflater = homeContext.getLayoutInflater();
            convertView = inflater.inflate(R.layout.adapter_my_booking_details, parent, false);
            holder = new ViewHolder();
            holder.txtPersonName = (TextView) convertView.findViewById(R.id.txtPersonName);
            holder.txtPersonType = (TextView) convertView.findViewById(R.id.txtPersonType);
            holder.txtNo = (TextView) convertView.findViewById(R.id.txtNo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            holder.txtPersonName.setText(data.get(position).get("PersonName"));
            // The label is cleared first so a recycled row does not keep the previous traveller's
            // label when the DOB cannot be parsed or the age comes out negative.
            holder.txtPersonType.setText("");
            // Row numbers start at 1.
            holder.txtNo.setText((position+1)+"");
            // DOB is split into day/month/year and passed as year, month, day. Any parse failure
            // is caught below, which leaves the type label empty.
            int age = getAge(Integer.parseInt(data.get(position).get("DOB").split("/")[2]), Integer.parseInt(data.get(position).get("DOB").split("/")[1]), Integer.parseInt(data.get(position).get("DOB").split("/")[0]), holder.txtPersonType, strBookDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Computes whole years between the birth date and the reference date: it starts from the year
     * difference and subtracts one if the birthday has not yet come in the reference year.
     * Example: born 15/06/2015 and booked 10/06/2020 gives 2020 - 2015 = 5; the month is the same
     * and 15 > 10, so the age is 4, labelled Child.
     */
    public int getAge(int mYear, int mMonth, int mDay, TextView textView, String strBookDate) {
        int cur_year = 0, cur_month = 0, cur_date = 0;
        if (!strBookDate.equals("")) {
            String[] strBD = strBookDate.toString().trim().split("/");
            cur_date = Integer.parseInt(strBD[0].toString());
            cur_month = Integer.parseInt(strBD[1].toString());
            cur_year = Integer.parseInt(strBD[2].toString());
        } else {
            final Calendar c = Calendar.getInstance();
            cur_year = c.get(Calendar.YEAR);
            // Calendar months run 0 to 11, so one is added to match the 1 to 12 months parsed from
            // date strings.
            cur_month = c.get(Calendar.MONTH) + 1;// Note: zero based!
            cur_date = c.get(Calendar.DAY_OF_MONTH);
        }
        int age = cur_year - mYear;
        if (mMonth > cur_month || (mMonth == cur_month && mDay > cur_date)) {
            age--;
        }
        LogUtil.e("Adapter", "-----getAge:" + age + "  -----bookdate:" + strBookDate + "  ----b'day:" + mDay + "/" + mMonth + "/" + mYear);
        // Ages 0 and 1 are Infant, 2 to 11 are Child, and 12 and above are Adult; a negative age
        // sets no label and is still returned.
        if (age >= 0 && age < 2) {
            textView.setText("Infant");
        } else if (age >= 2 && age < 12) {
            textView.setText("Child");
        } else if (age > 11) {
            textView.setText("Adult");
        }
        return age;
    }
}
