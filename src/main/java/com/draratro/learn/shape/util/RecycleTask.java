/*
 * Runs one recycling pass over a fixed list of image names chosen by the static order: each name
 * goes to DrawableCache.recycleDrawable and is then added to DrawableRegistry.loadedNames. Callers
 * set the order with setOrder before the task runs, since run reads it once at the start. After
 * the pass it blocks until DrawableRegistry.renderDone is true, then sends message 1000 through
 * the Handler given to the constructor. It starts no thread of its own, so it runs on whatever
 * thread executes it.
 */
package com.draratro.learn.shape.util;

import android.os.Handler;

import cn.solratra.base.util.AppLog;

/**
 * 回收的线程
 */
public final class RecycleTask implements Runnable {
    /**
     * Shared by every instance and every run; -1 matches no case, so a run before any setOrder
     * recycles nothing but still waits and still sends the completion message.
     */
    private static int order = -1;
    private final String tag = "ReclyeDrable";
    /**
     * May be null, in which case the pass ends with no message; a non-null Handler delivers
     * message 1000 on its own looper thread.
     */
    private Handler handler;

    // 回收图片资源
    String[] menuImages = {"menu_bg.png", "game_a.png", "game_b.png",
            "game_c.png", "game_d.png", "souna_on.png", "souna_off.png",
            "help.png", "ad.png", "share.png", "wave_1.png", "wave_2.png",
            "wave_3.png", "wave_4.png", "wave_5.png", "wave_6.png",
            "wave_7.png", "wave_8.png", "wave_9.png", "wave_10.png",
            "wave_11.png"};
    // 回收图片资源
    String[] gameAImages = {"game_a_bg.png", "board.png",
            "paste.png", "machine.png", "cookie_empty_horizontal.png",
            "cookie_empty_round.png", "cookie_empty_square.png",
            "cookie_empty_triangle.png", "cookie_empty_rectangle.png",
            "cookie_empty_vertical.png", "round_cookie.png",
            "square_cookie.png", "rectangle_cookie.png",
            "triangle_cookie.png", "round_cookie.png", "machine_1.png",
            "machine_2.png", "machine_3.png", "machine_4.png",
            "aniaml_smile_2.png", "aniaml_smile_3.png",
            "aniaml_smile_4.png", "cookie_s.png", "cookie_c.png",
            "cookie_z.png", "cookie_y.png", "paste_move.png",
            "wave_1.png", "wave_2.png", "wave_3.png", "wave_4.png",
            "wave_5.png", "wave_6.png", "wave_7.png", "wave_8.png",
            "wave_9.png", "wave_10.png", "wave_11.png"

    };
    // 回收图片资源
    String[] gameCImages = {"game_c_bg.png", "aniaml_smile_1.png",
            "game_c_bg2.png", "c_l_round.png", "c_l_square.png",
            "c_l_triangle.png", "c_l_retrangle.png", "c_c_round.png",
            "c_c_square.png", "c_c_triangle.png", "c_c_retrangle.png",
            "c_r_round.png", "c_r_square.png", "c_r_triangle.png",
            "c_r_retrangle.png", "c_hand.png", "sucess_hand.png",
            "c_aniaml_smile_1.png", "c_aniaml_smile_2.png",
            "c_aniaml_smile", "draw_hand1.png", "draw_hand2.png",
            "draw_hand3.png", "draw_hand4.png", "draw_hand5.png",
            "c_aniaml_wink_1.png", "round_strawberry.png",
            "retrangle_strawberry.png", "c_aniaml_wink_2.png",
            "triangle_strawberry.png", "c_aniaml_smile.png",
            "square_strawberry.png", "wave_1.png", "wave_2.png",
            "wave_3.png", "wave_4.png", "wave_5.png", "wave_6.png",
            "wave_7.png", "wave_8.png", "wave_9.png", "wave_10.png",
            "wave_11.png"};
    // 回收图片资源
    String[] gameBImages = {"game_c_sucess_bg.png",
            "animal_round.png", "animal_square.png", "animal_triangle.png",
            "animal_rectangle.png", "desk.png", "cookie_round_b.png",
            "cookie_square_b.png", "cookie_triangle_b.png",
            "cookie_rectangle_b.png", "animal_round_smile1.png",
            "animal_round_smile2.png", "animal_round_cry1.png",
            "animal_round_cry2.png", "animal_round_wink1.png",
            "animal_round_wink2.png", "animal_square_smile1.png",
            "animal_square_smile2.png", "animal_square_cry1.png",
            "animal_square_cry2.png", "animal_square_wink1.png",
            "animal_square_wink2.png", "animal_triangle_cry1.png",
            "animal_triangle_cry2.png", "animal_triangle_wink1.png",
            "animal_triangle_wink2.png", "animal_triangle_simle1.png",
            "animal_triangle_smile2.png", "animal_rectangle_smile1.png",
            "animal_rectangle_smile2.png", "animal_rectangle_cry1.png",
            "animal_rectangle_cry2.png", "animal_rectangle_wink1.png",
            "animal_rectangle_wink2.png", "wave_1.png", "wave_2.png",
            "wave_3.png", "wave_4.png", "wave_5.png", "wave_6.png",
            "wave_7.png", "wave_8.png", "wave_9.png", "wave_10.png",
            "wave_11.png"};
    // 回收图片资源
    String[] gameDMenuImages = {"game4_menu_squre.png",
            "game4_menu_triangle.png", "game4_menu_round.png",
            "game4_menu_rectangle.png", "game4_menu_squre1.png",
            "game4_menu_triangle1.png", "game4_menu_rectangle1.png",
            "gamed_menu.png", "wave_1.png", "wave_2.png", "wave_3.png",
            "wave_4.png", "wave_5.png", "wave_6.png", "wave_7.png",
            "wave_8.png", "wave_9.png", "wave_10.png", "wave_11.png"};
    // 回收图片资源
    String[] mapImages = {"menu_4.png", "close.png",
            "music_on.png", "repeat.png", "suspend_frame.png",
            "suspend.png", "sucess_hand1.png", "sucess_hand2.png",
            "draw_point1.png", "draw_point2.png", "draw_point3.png",
            "draw_point4.png", "draw_point5.png",

            "rectangle_map.png", "round_map.png", "triangle_map.png",
            "square_map.png",

            "rectangle_key.png", "square_key.png", "round_key.png",
            "triangle_key.png",

            "right_key_round.png", "right_key_triangle.png",
            "right_key_rectangle.png", "right_key_squre.png",

            "rectangle.png", "round.png", "triangle.png", "square.png",
            "animalgo_1.png", "animalgo_2.png", "animalgo_3.png",
            "animalgo_4.png", "aniaml_wink_1.png", "aniaml_wink_2.png"};
    // 回收图片资源
    String[] openBoxImages = {"menu_4.png", "sucess_hand2.png",
            "animalgo_4.png", "openboxkey_square.png", "openbox_bg.png",

            "rectangle_map.png", "right_key_round.png", "repeat.png",
            "rectangle.png", "openboxkey_triangle.png", "right_hand.png",

            "game4_menu_squre.png", "square_map.png", "triangle.png",
            "prompt_hand2.png", "openboxkey_rectangle.png",

            "draw_point1.png", "aniaml_wink_1.png",
            "game4_menu_rectangle.png", "menu.png",
            "game4_menu_triangle.png",

            "sucess_hand1.png", "right_key_squre.png", "bootm_hand.png",
            "suspend.png", "square.png",

            "wink_4.png", "triangle_key.png", "draw_point4.png",
            "draw_point3.png", "close.png",

            "animalgo_3.png", "round_map.png", "music_on.png",
            "wink_1.png", "prompt_hand1.png",

            "draw_point5.png", "draw_point2.png", "suspend_frame.png",
            "openboxkey_round.png", "right_key_triangle.png",

            "rectangle_key.png", "square_key.png", "animalgo_2.png",
            "prompt_hand3.png", "animalgo_1.png",

            "round.png", "wink_3.png", "sucess_hand.png",
            "wink_2.png", "left_hand.png",

            "triangle_map.png", "round_key.png", "gamed_menu.png",
            "top_hand.png", "game4_menu_round.png",

            "right_key_rectangle.png", "aniaml_wink_2.png"};
    // 回收图片资源
    String[] gameDMenuPromptImages = {"game4_menu_squre.png",
            "game4_menu_triangle.png", "game4_menu_round.png",
            "game4_menu_rectangle.png", "game4_menu_squre1.png",
            "game4_menu_triangle1.png", "game4_menu_rectangle1.png",
            "gamed_menu.png", "menu.png", "prompt_hand1.png",
            "prompt_hand2.png", "prompt_hand3.png"};

    public RecycleTask(Handler handler) {
        this.handler = handler;
    }

    public static int getOrder() {
        return order;
    }

    // 设置不同的order，回收不同的资源
    public static void setOrder(final int order) {
        // Affects the next run that reads it, including one already posted but not yet started;
        // any value outside 0 to 7 makes run skip the recycling step.
        RecycleTask.order = order;
        AppLog.debug("ReclyeDrable", "setOrder-------->order = " + order);
    }

    /**
     * Because of the spin-wait on renderDone at the end, running this on the thread expected to
     * set renderDone would never return.
     */
    public final void run() {
        // 回收资源图片
        DrawableRegistry.debugFlag = false;
        AppLog.debug(tag, "********回收开始*******************");
        // Start time for the elapsed-milliseconds log written after the pass.
        long time = System.currentTimeMillis();
        int currentOrder = getOrder();
        AppLog.debug(tag, "order=" + currentOrder);
        // The order selects the list: 0 menuImages, 1 gameAImages, 2 gameBImages, 3 gameCImages, 4
        // gameDMenuImages, 5 mapImages, 6 openBoxImages, 7 gameDMenuPromptImages. There is no
        // default branch, so any other value goes straight to the logging and the wait.
        switch (currentOrder) {
            case 0: { // 回收菜单主界面资源
                // The wave_1 to wave_11 names are in the lists for orders 0 to 4, so those
                // drawables are passed to recycling again whichever of these orders runs.
                for (int i = 0; i < menuImages.length; i++) {
                    // 回收主菜单的图片资源
                    DrawableCache.recycleDrawable(menuImages[i]);
                    DrawableRegistry.loadedNames.add(menuImages[i]);
                }
                break;
            }
            case 1: {// 回收游戏1的资源
                // round_cookie.png is listed twice here, so it reaches recycleDrawable twice while
                // loadedNames keeps one entry.
                for (int i = 0; i < gameAImages.length; i++) {
                    DrawableCache.recycleDrawable(gameAImages[i]);
                    DrawableRegistry.loadedNames.add(gameAImages[i]);
                }
                break;
            }
            case 2: {// 回收游戏b的资源
                for (int i = 0; i < gameBImages.length; i++) {
                    DrawableCache.recycleDrawable(gameBImages[i]);
                    DrawableRegistry.loadedNames.add(gameBImages[i]);
                }
                break;
            }
            case 3: {// 回收游戏c的资源
                for (int i = 0; i < gameCImages.length; i++) {
                    DrawableCache.recycleDrawable(gameCImages[i]);
                    DrawableRegistry.loadedNames.add(gameCImages[i]);
                }
                break;
            }
            case 4: {// 回收游戏d的资源
                for (int i = 0; i < gameDMenuImages.length; i++) {
                    DrawableCache.recycleDrawable(gameDMenuImages[i]);
                    DrawableRegistry.loadedNames.add(gameDMenuImages[i]);
                }
                break;
            }
            case 5: {// 回收游戏d的资源
                // Orders 5 and 6 call recycleGameBitmaps before recycling their name lists; the
                // other orders skip that call.
                DrawableCache.recycleGameBitmaps();
                for (int i = 0; i < mapImages.length; i++) {
                    AppLog.debug("TAG", "drawbleMaps=" + mapImages[i]);

                    DrawableCache.recycleDrawable(mapImages[i]);
                    DrawableRegistry.loadedNames.add(mapImages[i]);

                }
                break;
            }
            case 6: {// 回收游戏d的资源
                DrawableCache.recycleGameBitmaps();
                // openBoxImages includes every name in mapImages, in another order, plus further
                // names such as the openboxkey, hand, wink and game4_menu images.
                for (int i = 0; i < openBoxImages.length; i++) {
                    DrawableCache.recycleDrawable(openBoxImages[i]);
                    DrawableRegistry.loadedNames.add(openBoxImages[i]);
                }
                break;
            }
            case 7: {// 回收游戏d的资源
                // This list is the first eight gameDMenuImages names without the wave images, plus
                // menu.png and three prompt_hand names.
                for (int i = 0; i < gameDMenuPromptImages.length; i++) {
                    AppLog.debug("TAG", "drawbleMaps=" + gameDMenuPromptImages[i]);
                    DrawableCache.recycleDrawable(gameDMenuPromptImages[i]);
                    DrawableRegistry.loadedNames.add(gameDMenuPromptImages[i]);

                }
                break;
            }
        }
        AppLog.debug("ReclyeDrable", "***********回收结束****************");
        AppLog.debug("ReclyeDrable", "time="
                + (System.currentTimeMillis() - time));
        // Cache sizes are logged after every pass, even when no case matched.
        DrawableCache.logCacheSizes();
        // Spins without sleeping, logging on each pass, until renderDone is true; if no other
        // thread sets it, run never returns and the message is never sent. The flag is not reset
        // here, so a later run that finds it still true passes straight through.
        while (true) {
            if (!DrawableRegistry.renderDone) {
                // 等待回收完毕
                AppLog.debug("ReclyeDrable", "主菜单回收没有完成");
            } else
                break;
        }
        // Message 1000, with no payload, is the only completion signal the caller receives.
        if (handler != null)
            handler.sendEmptyMessage(1000);
    }
}
