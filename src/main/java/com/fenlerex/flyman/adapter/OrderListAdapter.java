/*
 * Shows delivery orders from a BaseBean's data list and lets the user grab one. onBindViewHolder
 * fills only rows whose status is 2, turning orderType codes 1–3 and goodsType codes 0–4 into
 * fixed labels, and wires the grab button to grabOrder. grabOrder posts the stored superDeliveryId
 * and the order's start and end addresses through RequestPost. On a 200 state it starts
 * MapActivity with the response. Both binding and getItemCount call mBean.getData(), so that list
 * must stay non-null for the adapter's lifetime.
 */
package com.fenlerex.flyman.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlerex.flyman.R;
import com.fenlerex.flyman.base.manager.ToastManager;
import com.fenlerex.flyman.base.rxnet.base.BaseBean;
import com.fenlerex.flyman.base.rxnet.utils.MapUtils;
import com.fenlerex.flyman.bean.GrabBean;
import com.fenlerex.flyman.bean.OrderListBean;
import com.fenlerex.flyman.network.CallBack;
import com.fenlerex.flyman.network.RequestPost;
import com.fenlerex.flyman.utils.PreferencesUtils;
import com.fenlerex.flyman.view.activity.MapActivity;

import java.util.HashMap;
import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The whole response wrapper is kept, and rows are read from getData() on every bind and count
     * call, not copied.
     */
    private BaseBean<List<OrderListBean>> mBean;
    private Context context;

    public OrderListAdapter(Context context, BaseBean<List<OrderListBean>> mBean){
        this.context = context;
        this.mBean = mBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing viewGroup with attachToRoot false lets the item root keep its layout params
        // while RecyclerView attaches the view itself.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.main_item,viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final OrderListBean itemBean = mBean.getData().get(i);
        // Only rows with status 2 are filled and shown; other rows are counted but hidden.
        viewHolder.itemView.setVisibility(2==itemBean.getStatus() ? View.VISIBLE : View.GONE);
        // Rows with any other status are hidden but not rebound, so their child views keep
        // whatever an earlier bind put there.
        if(2==itemBean.getStatus()){
        ((MyViewHolder)viewHolder).tvPrice.setText(itemBean.getTotalCount()+"元");
        int orderType = itemBean.getOrderType();
        // Any orderType other than 1, 2 or 3 leaves tvTypeText as it already was in this view.
        if(orderType==1){
            ((MyViewHolder)viewHolder).tvTypeText.setText("帮我买");
        }else if(orderType==2){
            ((MyViewHolder)viewHolder).tvTypeText.setText("帮我取");
        }else if(orderType==3){
            ((MyViewHolder)viewHolder).tvTypeText.setText("帮我送");
        }
        ((MyViewHolder)viewHolder).tvStartPos.setText("[发货地] "+itemBean.getStartAddress());
        ((MyViewHolder)viewHolder).tvEndPos.setText("[目的地] "+itemBean.getEndAddress());
        ((MyViewHolder)viewHolder).tvOrderDistance.setText("订单距离"+itemBean.getMileages()+"公里");
        ((MyViewHolder)viewHolder).tvOrderDistance.setVisibility(View.GONE);
        ((MyViewHolder)viewHolder).tvFee.setText("小费"+itemBean.getTipPrice()+"元");
        ((MyViewHolder)viewHolder).tvTipsContent.setText(itemBean.getRemark());
        ((MyViewHolder)viewHolder).tvContent.setText(itemBean.getGoodsRemark());
        ((MyViewHolder)viewHolder).timer_text.setText(itemBean.getCreateTime());
        int goodsType = itemBean.getGoodsType();
        // As with orderType, a goodsType outside 0–4 sets no label and leaves the view's previous
        // text.
        if(goodsType==0){
            ((MyViewHolder)viewHolder).tvType.setText("其它");
        }else if(goodsType==1){
            ((MyViewHolder)viewHolder).tvType.setText("文件");
        }else if(goodsType==2){
            ((MyViewHolder)viewHolder).tvType.setText("美食");
        }else if(goodsType==3){
            ((MyViewHolder)viewHolder).tvType.setText("蛋糕");
        }else if(goodsType==4){
            ((MyViewHolder)viewHolder).tvType.setText("钥匙");
        }
        ((MyViewHolder)viewHolder).tvWeight.setText("小于"+itemBean.getWeight()+"公斤");
        // A new listener is built on each bind and captures that row's itemBean, so a click grabs
        // the order last bound to the row. Only clicks on tv_get_order reach grabOrder.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_get_order: {
                        grabOrder(itemBean);
                    }
                    break;
                }
            }
        };
        ((MyViewHolder)viewHolder).tvGetOrder.setOnClickListener(listener);
        }

    }

    private void grabOrder(OrderListBean bean){
        // When the preference is missing, the string "-1" is sent as deliveryId.
        String superDeliveryId = PreferencesUtils.getString(context,"superDeliveryId","-1");
       // The body carries only deliveryId and the two addresses, so in this request the order is
       // identified by its start and end addresses.
       HashMap<String, Object> map = new MapUtils().put("deliveryId",superDeliveryId)
				.put("startAddress",bean.getStartAddress())
				.put("endAddress",bean.getEndAddress())
				.builder();
        String url = "http://203.0.113.10/api/superDeliveryOrder/deliveryRobbOrder";
        RequestPost<BaseBean<GrabBean>> post = new RequestPost<>();
        // Success receives any parsed response, whatever its state, while onError gets a message
        // string that is shown as is.
        post.go(url, map, new CallBack<BaseBean<GrabBean>>() {
            @Override
            public void Success(BaseBean<GrabBean> bean) {
                // Only state 200 opens MapActivity with the response under the "grab" extra. Any
                // other state leaves the screen unchanged and shows the server's message.
                if(bean.getState()==200){
                    ToastManager.getInstance().showToast(context,"抢单成功");
                    Intent intent = new Intent();
                    // The whole response bean goes under the "grab" key, which MapActivity has to
                    // read back with the same key.
                    intent.putExtra("grab",bean);
                    intent.setClass(context, MapActivity.class);
                    context.startActivity(intent);
                } else {
                    ToastManager.getInstance().showToast(context, bean.getMessage());
                }
            }

            @Override
            public void onError(String message) {
                ToastManager.getInstance().showToast(context,message);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Hidden rows with other statuses are still counted, so this is the full list size, not
        // the number of visible orders.
        return mBean.getData().size();
    }

    /**
     * Caches the row's child views once per inflated item, so binding does no repeated
     * findViewById calls.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvPrice;
        ImageView ivTypeIcon;
        TextView tvTypeText;
        TextView tvDistance;
        TextView tvStartPos;
        TextView tvEndPos;
        TextView tvOrderDistance;
        TextView tvFee;
        TextView tvContent;
        TextView tvTipsContent;
        TextView tvType;
        TextView tvWeight;
        TextView tvGetOrder;
        TextView timer_text;
        public MyViewHolder(View itemView) {
            super(itemView);
            tvPrice = itemView.findViewById(R.id.tv_price);
            ivTypeIcon = itemView.findViewById(R.id.iv_type_icon);
            tvTypeText = itemView.findViewById(R.id.tv_type_text);
            tvDistance = itemView.findViewById(R.id.tv_distance);
            tvStartPos = itemView.findViewById(R.id.tv_start_position);
            tvEndPos = itemView.findViewById(R.id.tv_end_position);
            tvOrderDistance = itemView.findViewById(R.id.tv_order_distance);
            tvFee = itemView.findViewById(R.id.tv_fee);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvTipsContent = itemView.findViewById(R.id.tv_tips_content);
            tvType = itemView.findViewById(R.id.tv_type);
            tvWeight = itemView.findViewById(R.id.tv_weight);
            tvGetOrder = itemView.findViewById(R.id.tv_get_order);
            timer_text=itemView.findViewById(R.id.timer_text);
        }
    }
}
