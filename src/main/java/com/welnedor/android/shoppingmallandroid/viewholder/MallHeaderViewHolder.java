/*
 * Fills the mall page header: the icon and banner load through ImageLoader, and the points,
 * distance, address and time labels are set from a Mall. setContents calls the setter helpers
 * first and applies the pre-open overrides last. That order matters, because the overrides replace
 * the text and visibility that setMallDistance and setMallAddress set.
 */
package com.welnedor.android.shoppingmallandroid.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.model.Mall;
import com.welnedor.android.shoppingmallandroid.utility.Utility;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

public class MallHeaderViewHolder {

    private TextView pointsText, distanceText, addressText, timeText;
    private CircleImageView iconView;
    private ImageView backgroundView, distanceIcon;

    public MallHeaderViewHolder(View itemView){
        backgroundView = (ImageView)itemView.findViewById(R.id.mallinfo_background_imageView);
        iconView = (CircleImageView)itemView.findViewById(R.id.mallinfo_round_imageView);
        pointsText = (TextView)itemView.findViewById(R.id.mallinfo_loyaltypoints_textView);

        distanceText = (TextView)itemView.findViewById(R.id.mallinfo_distance_textView_0);
        addressText = (TextView)itemView.findViewById(R.id.mallinfo_address_textView_0);
        timeText = (TextView)itemView.findViewById(R.id.mallinfo_time_textView_0);

        distanceIcon = (ImageView)itemView.findViewById(R.id.mallinfo_distance_imageView_0);
    }

    public void setOnClickListener(View.OnClickListener listener){}


    public void setContents(Mall mall, boolean isPreOpen){
        setMallIcon(mall.icon);
        setMallBackground(mall.bannerHeader);
        setMallDistance(mall.d_distance);
        setMallAddress(mall.location);

        // A points value of 0 shows the fixed checked-in label. Otherwise the label shows points
        // plus loyaltyPoints; for example, 10 and 5 give 15.
        if(mall.points == 0)
            pointsText.setText("已签到");
        else
            pointsText.setText("签到" + (mall.points + mall.loyaltyPoints) + "悦币");

        // time
        timeText.setText("时间：");

        // In pre-open mode, the points are hidden, the distance text is replaced by the welcome
        // text, and the distance icon and address are removed from the layout.
        if(isPreOpen){
            pointsText.setVisibility(View.INVISIBLE);
            distanceText.setText("欢迎光临");
            distanceIcon.setVisibility(View.GONE);
            addressText.setVisibility(View.GONE);
        }
    }

    public void setMallIcon(String iconUrl){
        ImageLoader.getInstance().displayImage(iconUrl, iconView, Utility.displayImageOptions);
    }

    public void setMallBackground(String backgroundUrl){
        ImageLoader.getInstance().displayImage(backgroundUrl, backgroundView, Utility.displayImageOptions);
    }

    /**
     * A distance of -1 marks an unknown distance and shows the welcome text. A distance of 1000 or
     * more is shown in whole kilometres, truncated: 2500 gives 2. Smaller values print the double
     * as is, so 350 gives "350.0".
     */
    public void setMallDistance(double distance){
        if(distance == -1){
            distanceIcon.setVisibility(View.INVISIBLE);
            distanceText.setText("欢迎光临");
        }
        else if(distance >= 1000){
            distanceText.setText(String.format("距离%dkm", (int)(distance / 1000)));

        }
        else{
            distanceText.setText("距离您" + distance + "米");
        }
    }

    public void setMallAddress(String location){
        // The split limit of 3 keeps any further slashes inside the third part. The three parts
        // are then joined with no separator: "A/B/C/D" becomes "AB" followed by "C/D".
        String[] splitLocations = location.split("/", 3);
        addressText.setText("地址：" + splitLocations[0] + splitLocations[1] + splitLocations[2]);
    }
}
