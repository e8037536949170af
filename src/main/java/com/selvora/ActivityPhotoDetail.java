/*
 * Full-screen pager of photos with a counter of the form "n / total  title". The list starts from
 * the parcelable extra PHOTO_DETAILS_ARRAY, or empty if that is absent. The pager adapter reads
 * mArrayListPhoto directly, so assigning a new list and calling notifyDataSetChanged redraws the
 * pages. When ATTRACTION_ID is present, getAttractionImages fetches that attraction's photos and
 * swaps them in on status 200; any other reply, and any failure, keeps the photos that were passed
 * in. The page-change listener and the fetch both refresh the counter.
 */
package com.selvora;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import model.PhotoDetail;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import webservice.ApiInterface;
import webservice.ToStringConverter;

public class ActivityPhotoDetail extends BaseActivity implements View.OnClickListener {

    /**
     * Shared by the adapter, setCount and the fetch callback. It is replaced as a whole rather
     * than edited in place, so every new assignment must be followed by notifying the adapter.
     */
    private ArrayList<PhotoDetail> mArrayListPhoto;
    private TextView txtCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_detail);
        mArrayListPhoto = getIntent().getParcelableArrayListExtra("PHOTO_DETAILS_ARRAY");
        // Keeps the list non-null so getCount and setCount work before the fetch, or without one.
        if (mArrayListPhoto == null) {
            mArrayListPhoto = new ArrayList<>();
        }
        ((TextView) findViewById(R.id.txtTitle)).setText(getIntent().getStringExtra("NAME"));
        txtCount = (TextView) findViewById(R.id.txtCount);
        findViewById(R.id.imgBack).setOnClickListener(this);
        final ViewPager viewPagerPhoto = (ViewPager) findViewById(R.id.viewPagerPhoto);
        viewPagerPhoto.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mArrayListPhoto.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ActivityPhotoDetail.this);
                // Glide shows the default package image while a photo loads and when it fails.
                Glide.with(ActivityPhotoDetail.this).load(mArrayListPhoto.get(position).getImage()).placeholder(R.drawable.ic_default_package)
                        .error(R.drawable.ic_default_package).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager drop and rebuild every page on
                // notifyDataSetChanged, so server photos replace the old views instead of leaving
                // stale images.
                return POSITION_NONE;
            }
        });
        viewPagerPhoto.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCount(position);
            }
        });
        // The listener does not fire for the page shown first, so page 0's counter is set here.
        // With an empty list the counter stays blank.
        setCount(0);
        if (getIntent().hasExtra("ATTRACTION_ID")) {
            getAttractionImages(viewPagerPhoto);
        }
    }

    /**
     * An attraction shows its own photos from the server in place of the ones its caller passed.
     */
    private void getAttractionImages(final ViewPager viewPagerPhoto) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.travel-app.example/App.svc/").client(getTimeOut()).addConverterFactory(new ToStringConverter()).build();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);

        JSONObject jsonobject = new JSONObject();
        try {
            // The "" + prefix turns a null extra value into the text "null" instead of removing
            // the key.
            jsonobject.put("AttractionID", "" + getIntent().getStringExtra("ATTRACTION_ID"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Call<String> call = apiInterface.AttractionImages("" + jsonobject.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("status") == 200) {
                        // The server's data array is parsed into PhotoDetail objects and replaces
                        // the list wholesale.
                        mArrayListPhoto = new Gson().fromJson("" + jsonObject.getJSONArray("data"), new TypeToken<ArrayList<PhotoDetail>>() {
                        }.getType());
                        viewPagerPhoto.getAdapter().notifyDataSetChanged();
                        // Refreshes the total. For example, on page 1 of 3 passed photos the
                        // counter reads "1 / 8" once the server returns 8.
                        setCount(viewPagerPhoto.getCurrentItem());
                    }
                } catch (Exception e) {
                    // A missing body or malformed JSON is only logged, and the passed photos stay
                    // on screen.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    private void setCount(int position) {
        // Skipped for an empty list, where get(position) would throw.
        if (mArrayListPhoto.size() > 0) {
            String title = mArrayListPhoto.get(position).getTitle();
            // Position 0 of 4 with the title "Lobby" gives "1 / 4  Lobby", with two spaces. A null
            // or empty title gives just "1 / 4".
            txtCount.setText((position + 1) + " / " + mArrayListPhoto.size() + (title != null && title.length() > 0 ? "  " + title : ""));
        }
    }

    @Override
    public void onClick(View v) {
        finishActivityAnim();
    }

    @Override
    public void onBackPressed() {
        finishActivityAnim();
    }
}
