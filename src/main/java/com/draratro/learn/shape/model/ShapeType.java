/*
 * Four shape constants, each owning one CookieParams built when the enum loads. configure() fills
 * that object with display text, a label, four zero values and two raw sound resources. Because
 * the object is shared, every getCookie() caller sees the same instance, and before configure() it
 * keeps its defaults, such as empty text and sound id 0.
 */
package com.draratro.learn.shape.model;

import com.draratro.learn.shape.R;

public enum ShapeType {
	
	rounds(new CookieParams()),square(new CookieParams()),
	triangle(new CookieParams()),rectangle(new CookieParams());
	

	private CookieParams cookie;
	
	private ShapeType(CookieParams cookie) {
		this.cookie = cookie;
	}

	public void configure() {
		
		 int[] values =new int[4];
	
		switch (this) {
		case rounds:
			cookie.setText("圆形");
			cookie.setLabel("round_cookie");
			cookie.setValues(values);
			cookie.setBgmRes(R.raw.yun_xing);
			cookie.setNameSoundRes(R.raw.yuanxing);
			break;
		case square:
			cookie.setText("方形");
			cookie.setLabel("square_cookie");
			cookie.setValues(values);
			cookie.setBgmRes(R.raw.zhongfang);
			cookie.setNameSoundRes(R.raw.zhengfangxing);
			break;
		case triangle:
			cookie.setText("三角形");
			cookie.setLabel("triangle_cookie");
			cookie.setValues(values);
			cookie.setBgmRes(R.raw.sangjao);
			cookie.setNameSoundRes(R.raw.sanjiaoxing);
			break;
			
		case rectangle:
			cookie.setText("长方形");
			cookie.setLabel("rectangle_cookie");
			cookie.setValues(values);
			cookie.setBgmRes(R.raw.changfang);
			cookie.setNameSoundRes(R.raw.changfangxing);
			break;
			
		default:
			break;
		}

	}
	
	
	public CookieParams getCookie() {
		return cookie;
	}

}
