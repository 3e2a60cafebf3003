/*
 * Sets up the round screen, the first in its chain, by filling a CookieConfig and handing it to
 * Maps_Activity, overriding nothing but onCreate. The config holds image names, four-value key,
 * animal and button bounds, two 24-value point arrays, four hint slots and the round raw sound.
 * Its screen names lead back to Game_D_menuActivity and on to Cookie_D_square_Activity, which in
 * turn names this class as its previous screen.
 */
package com.draratro.learn.shape;

import android.os.Bundle;

import com.draratro.learn.shape.model.CookieConfig;

/**
 * 原形留形状
 */
public class Cookie_D_round_Activity extends Maps_Activity {
	//调试标签名
	private final String tag = "Cookie_D_round_Activity";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		float[] purpleJellyPosX = {
			0.5538f,0.5063f,0.54f, 0.5988f,0.6238f,0.65f,0.7325f,0.7775f,0.7825f,0.7438f,0.6875f,0.6263f,
			0.565f,0.515f,0.4713f, 0.4538f,0.4525f
		};
		
		float[] purpleJellyPosY = {
			0.6513f,0.6025f,0.5538f, 0.5063f,0.5288f,0.565f,0.5938f,0.62f,0.6413f,0.625f,0.5888f,0.5438f,
			0.4888f,0.4375f,0.3875f, 0.35f,0.3013f,0.2488f,0.23f,0.24f,0.2888f,0.3425f,0.385f,0.4313f,0.4425f,0.415f
		};
		
		float[] blueJellyPosX = {
			0.68f,0.5963f,0.51f, 0.475f, 0.5075f,0.5488f,0.5425f,0.5038f,0.52f,0.5088f,0.5625f,0.6375f,
			0.6975f,0.7363f,0.7425f, 0.705f,0.6363f,0.5813f,0.5238f,0.4725f,0.4188f,0.4063f
		};
		
		float[] blueJellyPosY = {
			0.878f,0.842f,0.788f,0.728f,0.652f,0.578f,0.552f,0.484f,0.382f,0.314f,0.274f,0.278f,0.308f,
			0.348f,0.348f,0.306f,0.252f
		};
		
		float[] yellowJellyPosX = {
			0.916f,0.912f,0.902f,0.876f,0.828f,0.792f,0.748f,0.702f,0.636f,0.568f,0.532f,0.514f,0.504f,
			0.5f,0.504f,0.51f,0.526f,0.544f,0.484f,0.414f,0.376f, 0.364f, 0.364f, 0.352f, 0.294f, 0.248f
		};
	
		float[] orangeJellyPosX = {
			0.894f,0.906f,0.89f,0.828f,0.748f,0.714f,0.652f,0.592f,0.514f, 0.432f, 0.416f,
			0.412f, 0.4f, 0.372f, 0.308f, 0.268f, 0.26f, 0.264f, 0.272f, 0.27f, 0.25f, 0.228f
		};
	
		float[] multiPosX = {
			0.1263f,0.114f,0.3138f,0.116f
		};
		
		float[] multiPosY = {
			0.1525f,0.172f,0.3475f,0.124f
		};
		
		float[] goldPosX = {
			0.0875f,0.094f,0.33f,0.13f
		};
		
		float[] goldPosY = {
			0.1313f,0.146f,0.0075f,0.34f
		};
		
		float[] multiPosZ = {
			0.1413f,0.18f,0.005f,0.41f
		};
		
		float[] goldPosZ = {
			0.1288f,0.148f,0.0075f,0.574f
		};
		
		float[] edgePosX = {
			0.015f,0.0075f,0.005f,0.0075f
		};
		
		float[] edgePosY = {
			0.3f,0.34f,0.41f,0.574f
		};
		
		float[] mouthY = {
			0.1163f, 0.1313f, 0.1413f, 0.1288f
		};
		
		float[] mouthX = {
			0.096f, 0.126f, 0.18f, 0.148f
		};
		
		float[] objPosA = {
			0.2125f,0.246f,0.635f, 0.64f
		};
		
		float[] objPosB = {
			0.0763f,0.114f,0.3325f,0.112f
		};
		
		float[] objPosBY = {
				0.2125f,0.246f,0.635f,0.64f
			};

		float[] objPosC = {
				0.2125f,0.246f,0.74625f,0.64f
		};
		
		float[] eyePosA = {
			0.4925f,0.7363f,0.495f,0.4438f
		};
		
		float[] eyePosB = {
			0.266f, 0.348f, 0.796f,0.522f 
		};
		
		float[] goldPosmulti = {
				0.05f, 0.05f, 0.05f, 0.05f
			};
		
		float[] goldPosH = {
				0.064f, 0.064f, 0.064f, 0.064f
			};
		
		float[] multiPosW = {
				0.5488f, 0.655f, 0.67f,0.525f 
			};
		
		float[] greenJellyPosH = {
				0.7f, 0.264f, 0.466f,0.244f 
			};
		
		float[] greenJellyPosY = {
				0.0388f,0.0388f,0.0388f,0.0388f
			};
		
		float[] flaxJellyPosY = {
				0.068f,0.068f,0.068f, 0.068f
			};
		
		float[] purpleJellyPosW = {
				0.2638f, 0.5588f, 0.3825f,0.5613f
			};
		
		float[] orangeJellyPosW = {
				0.31f,0.444f,0.528f, 0.684f
			};
		
		float[] yellowJellyPosW = {
				0.0625f,0.0625f,0.0625f, 0.0625f
			};
		
		float[] orangeJellyPosN = {
				0.05f, 0.05f, 0.05f, 0.05f
			};
		
		//配置
		CookieConfig config = new CookieConfig();
		// keyBounds gets objPosB, which is 0.0763, 0.114, 0.3325, 0.112. Each value differs from
		// the rectangle screen's 0.0875, 0.094, 0.33, 0.13.
		config.setKeyBounds(objPosB);
		// animalBounds holds 0.2125, 0.246, 0.74625 and 0.64, the same as on the rectangle screen.
		// The square screen differs only in the third value, 0.635.
		config.setAnimalBounds(objPosC);
		// setName takes mapRound.png, while setMapImage below takes round_map.png, a separate
		// file.
		config.setName("mapRound.png");
		config.setKeyImage("round_key.png");
		// pointsX has 24 values and pointsY below also has 24. Every screen keeps these two arrays
		// the same length.
		config.setPointsX(new float[]{
			0.6925f,0.625f,0.55f,0.4888f,0.4913f,0.53f,0.5913f,0.6338f,0.6663f,0.707f,0.7613f,0.8063f,
			0.8275f,0.8313f,0.8088f,0.75f,0.6813f,0.6313f,0.5925f,0.5588f,0.5313f,0.49f,0.45f,0.42f
		});
		// Index 0 of pointsX and pointsY holds 0.6925 and 0.846, and index 23 holds 0.42 and
		// 0.238.
		config.setPointsY(new float[]{
			0.846f,0.868f,0.878f,0.84f,0.754f,0.704f,0.68f,0.646f,0.576f,0.52f,0.478f,0.41f,0.334f,0.254f,0.178f,0.146f,
			0.142f,0.158f,0.182f,0.21f,0.248f,0.266f,0.264f,0.238f
		});
		config.setMapImage("round_map.png");
		// The bounds are 0.1163, 0.096, 0.015, 0.3. The square screen uses 0.1313, 0.146, 0.0075,
		// 0.34 and the rectangle screen uses 0.1288, 0.148, 0.0075, 0.574.
		config.setButtonBounds(new float[]{0.1163f,0.096f,0.015f,0.3f});
		config.setRightKeyImage("right_key_round.png");
		//上一个界面
		config.setPreviousMap("Game_D_menuActivity");
		//当前界面
		config.setCurrentMap("Cookie_D_round_Activity");
		//下一个界面
		config.setNextMap("Cookie_D_square_Activity");
		//设置 raw 资源
		config.setSoundId(R.raw.round);
		config.setHintImage("round.png");
		
		// Hint slot 0 reads x 0.6925, y 0.446, width 0.0388, height 0.06. Slot 3 has the largest
		// y, 0.774.
		config.setHintsX(new float[]{0.6925f,0.785f,0.5125f,0.505f});
		config.setHintsY(new float[]{0.446f,0.202f,0.176f,0.774f});
		// hintWidths is 0.0388 in all four slots, the same as on the square screen. hintHeights is
		// 0.06 here, 0.068 on the square screen and 0.064 on the rectangle screen.
		config.setHintWidths(greenJellyPosY);
		config.setHintHeights(new float[]{0.06f,0.06f,0.06f,0.06f});
		
		//传入配置
		setConfig(config);
		// setConfig runs before super.onCreate, so the config is already stored when the parent's
		// onCreate executes.
		super.onCreate(savedInstanceState);
	}
}
