/*
 * Reacts when an image sequence in the first cookie game finishes. When the machine image is done,
 * it hides the machine and resets the animal to its wink frame. It then takes the first unfilled
 * of four slots, in the order round, square, triangle, rectangle, and records that shape's music,
 * paste hint view and type on the activity. Finally it shows the matching cookie in the center and
 * posts message 105. When the animal image is done, only its wink frame is restored.
 */
package com.draratro.learn.shape;

import android.view.View;
import android.widget.ImageView;

import cn.solratra.base.util.AppLog;
import com.draratro.learn.shape.model.ShapeType;
import com.draratro.learn.shape.callback.ImageListener;
import com.draratro.learn.shape.util.DrawableCache;

final class CookieActionListener
        implements ImageListener {

    private Cookie_A_Activity activity;

    CookieActionListener(Cookie_A_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {}

    @Override
    public final void onImage(ImageView image) {
        if (this.activity.machineImage == image) {

            this.activity.machineImage.setBackgroundDrawable(DrawableCache.getDrawable("machine.png"));
            this.activity.machineImage.setVisibility(View.GONE);
            //切换一个新的动物图片
            this.activity.animalImage.setBackgroundDrawable(DrawableCache.getDrawable("aniaml_wink_1.png"));

            // The round picture is the default; each later branch overwrites it with its own file.
            String fileName = "cookie_y.png";
            if (!this.activity.slotFilled[0]) {// 圆形
                this.activity.slotFilled[0] = true;
                this.activity.bgmRes = ShapeType.rounds.getCookie().getBgmRes();
                this.activity.pasteHintImage = this.activity.roundCookieImage;
                this.activity.cookieType = ShapeType.rounds;
            } else if (!this.activity.slotFilled[1]) {// 正方形
                this.activity.slotFilled[1] = true;
                this.activity.bgmRes = ShapeType.square.getCookie().getBgmRes();
                this.activity.pasteHintImage = this.activity.squareCookieImage;
                this.activity.cookieType = ShapeType.square;
                fileName = "cookie_z.png";
            } else if (!this.activity.slotFilled[2]) {// 三角形
                this.activity.slotFilled[2] = true;
                this.activity.bgmRes = ShapeType.triangle.getCookie().getBgmRes();
                this.activity.pasteHintImage = this.activity.triangleCookieImage;
                this.activity.cookieType = ShapeType.triangle;
                fileName = "cookie_s.png";
            } else {// 长方形
                this.activity.slotFilled[3] = true;
                this.activity.bgmRes = ShapeType.rectangle.getCookie().getBgmRes();
                this.activity.pasteHintImage = this.activity.rectangleCookieImage;
                this.activity.cookieType = ShapeType.rectangle;
                fileName = "cookie_c.png";
            }
            AppLog.debug(Cookie_A_Activity.TAG, "fileName=" + fileName);

            this.activity.centerCookieImage.setBackgroundDrawable(DrawableCache.getDrawable(fileName));
            // Message 105 is posted only after cookieType, bgmRes and the center picture are set,
            // so its handler sees the new shape.
            this.activity.handler.sendEmptyMessage(105);
        }else if(this.activity.animalImage == image){
            this.activity.animalImage.setBackgroundDrawable(DrawableCache.getDrawable("aniaml_wink_1.png"));
        }
    }

}
