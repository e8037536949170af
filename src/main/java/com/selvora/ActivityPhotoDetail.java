package com.selvora;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import model.PhotoDetail;

public class ActivityPhotoDetail extends BaseActivity implements View.OnClickListener {

    private ArrayList<PhotoDetail> mArrayListPhoto;
    private TextView txtCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_detail);
        mArrayListPhoto = getIntent().getParcelableArrayListExtra("PHOTO_DETAILS_ARRAY");
        if (mArrayListPhoto == null) {
            mArrayListPhoto = new ArrayList<>();
        }
        ((TextView) findViewById(R.id.txtTitle)).setText(getIntent().getStringExtra("NAME"));
        txtCount = (TextView) findViewById(R.id.txtCount);
        findViewById(R.id.imgBack).setOnClickListener(this);
        ViewPager viewPagerPhoto = (ViewPager) findViewById(R.id.viewPagerPhoto);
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
                Glide.with(ActivityPhotoDetail.this).load(mArrayListPhoto.get(position).getImage()).placeholder(R.drawable.ic_default_package)
                        .error(R.drawable.ic_default_package).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPagerPhoto.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCount(position);
            }
        });
        setCount(0);
    }

    private void setCount(int position) {
        if (mArrayListPhoto.size() > 0) {
            String title = mArrayListPhoto.get(position).getTitle();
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
