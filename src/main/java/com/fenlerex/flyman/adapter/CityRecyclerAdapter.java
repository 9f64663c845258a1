/*
 * Binds a flat list of city beans to a RecyclerView in which each row is one TextView, styled by
 * the bean's type. Type "0" rows get the index background and text colours, and type "1" rows get
 * the city background with white text. Clicks on selectable city names go to the listener set
 * through setOnCityClickListener, together with the bean's country, city and province numbers.
 * getPositionForSection maps a letter to the first row whose city text equals it.
 */
package com.fenlerex.flyman.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlerex.flyman.R;
import com.fenlerex.flyman.bean.CityListBean;

import java.util.List;

public class CityRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CityListBean> mList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public CityRecyclerAdapter(Context context, List<CityListBean> list ) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with a null parent, so the root's layout_ attributes are not
        // resolved against the RecyclerView.
        View view = mLayoutInflater.inflate(R.layout.item_city, null);

        return new CityHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // 分类的样式
        if ("0".equals(mList.get(position).getType())) {
            ((CityHolder)holder).mCityName.setBackgroundResource(R.color.y_bg_suoyin);
            ((CityHolder)holder).mCityName.setTextColor(mContext.getResources().getColor(R.color.y_text_suoyin));
        } else if ("1".equals(mList.get(position).getType())) {
            ((CityHolder)holder).mCityName.setBackgroundResource(R.color.y_bg_city);
            ((CityHolder)holder).mCityName.setTextColor(mContext.getResources().getColor(R.color.white));
        }

        // 城市名
        ((CityHolder)holder).mCityName.setText(mList.get(position).getCity());
        ((CityHolder)holder).mCityName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onCityClickListener != null) {

                    // position is the final value captured when the row was bound, so the click
                    // reads the bean that sat at that index at bind time.
                    String cityName = mList.get(position).getCity();
                    // One-character names, the "已开通城市" heading and names starting with "当前" fall
                    // into the empty branch, so they fire no callback. The length check runs
                    // first, so a one-character name never reaches substring(0,2).
                    if (cityName.length() == 1 || "已开通城市".equals(cityName) ||
                            cityName.substring(0,2).equals("当前")) {

                    } else {
                        onCityClickListener.onCityClick(cityName
                                ,mList.get(position).getCountryNum(),
                                mList.get(position).getCityNum(),mList.get(position).getProvinceNum());
                    }

                }
            }
        });

        // The divider is set only for rows after index 3 and before the last one. For example,
        // with 10 rows only positions 4 to 8 are touched, and rows 0–3 and 9 keep the layout
        // default or the recycled state. A row hides its line when it, or the row below it, is a
        // type "0" header.
        if (position > 3 && position < mList.size() - 1) {
            if ("0".equals(mList.get(position+1).getType())
                    || "0".equals(mList.get(position).getType())) {
                ((CityHolder)holder).itemLine.setVisibility(View.GONE);
            } else {
                ((CityHolder)holder).itemLine.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Scans from the top and returns the first index whose city text equals letter. For "#" it
     * returns 0 at the first row, unless row 0 is "#" itself, which also gives 0. An empty list,
     * or no match, returns -1, even for "#".
     */
    public int getPositionForSection(String letter) {
        for (int i = 0; i < mList.size(); i++) {
            String sortStr = mList.get(i).getCity();
            if (letter.equals(sortStr)) {
                return i;
            } else if ("#".equals(letter)){
                return 0;
            }
        }

        return -1;
    }

    class CityHolder extends RecyclerView.ViewHolder {

        TextView mCityName;
        View itemLine;
        public CityHolder(View itemView) {
            super(itemView);
            mCityName = itemView.findViewById(R.id.tv_city);
            itemLine = itemView.findViewById(R.id.item_line);
        }
    }


    public interface OnCityClickListener {
        public void onCityClick(String cityName ,String country_num,String city_num,String province_num);
    }

    /**
     * When this is null, clicks on city rows do nothing.
     */
    private OnCityClickListener onCityClickListener;

    public void setOnCityClickListener(OnCityClickListener onCityClickListener) {
        this.onCityClickListener = onCityClickListener;
    }

}
