/*
 * Picks a weather drawable for an item by matching substrings of its weather text in a fixed order
 * and storing the chosen resource in picId. Haze is tested first, then snow, rain, dust or sand,
 * fog, overcast, cloudy and clear, and the first group whose character appears decides. Within a
 * group, the more specific phrases are tested before the ones they contain.
 */
package com.galnovik.whh.home;

import com.galnovik.whh.R;

public class HomeWeatherJudge {

	HomeWeatherItem item;
	
	/**
	 * doJudgeitem picks entries by index, so inserting or reordering a drawable shifts every later
	 * match.
	 */
	int[] imageId={R.drawable.weather_a53,R.drawable.weather_a17,R.drawable.weather_a16,
				   R.drawable.weather_a15,R.drawable.weather_a14,R.drawable.weather_a13,R.drawable.weather_a6,
				   R.drawable.weather_a12,R.drawable.weather_a11,R.drawable.weather_a10,R.drawable.weather_a5,
				   R.drawable.weather_a4,R.drawable.weather_a3,R.drawable.weather_a19,R.drawable.weather_a9,
				   R.drawable.weather_a8,R.drawable.weather_a7,R.drawable.weather_a31,R.drawable.weather_a20,
				   R.drawable.weather_a30,R.drawable.weather_a29,R.drawable.weather_a18,R.drawable.weather_a2,
				   R.drawable.weather_a1,R.drawable.weather_a0};
	
	public HomeWeatherJudge(HomeWeatherItem item) {
		this.item=item;
	}
	
	/**
	 * Changes and returns the same item. Text that matches none of the tests, or matches a group
	 * but none of its phrases, leaves picId as it was, which is 0 for a fresh item.
	 */
	public HomeWeatherItem doJudgeitem(){
 
		if(item.weather.contains("霾")){
			item.picId=imageId[0];
		}else if(item.weather.contains("雪")){
			if(item.weather.contains("暴雪")){
				item.picId=imageId[1];
			}else if(item.weather.contains("大雪")){
				item.picId=imageId[2];
			}else if(item.weather.contains("中雪")){
				item.picId=imageId[3];
			}else if(item.weather.contains("小雪")){
				item.picId=imageId[4];
			}else if(item.weather.contains("阵雪")){
				item.picId=imageId[5];
			}else if(item.weather.contains("雨夹雪")){
				item.picId=imageId[6];
			}
		}else if(item.weather.contains("雨")){
			// For example, "特大暴雨" also contains "大暴雨" and "暴雨", so it must be tested first;
			// "小雨转中雨" passes every earlier test and stops at "中雨", index 15.
			if(item.weather.contains("特大暴雨")){
				item.picId=imageId[7];
			}else if(item.weather.contains("大暴雨")){
				item.picId=imageId[8];
			}else if(item.weather.contains("暴雨")){
				item.picId=imageId[9];
			}else if(item.weather.contains("雷阵雨伴冰雹")){
				item.picId=imageId[10];
			}else if(item.weather.contains("雷阵雨")){
				item.picId=imageId[11];
			}else if(item.weather.contains("阵雨")){
				item.picId=imageId[12];
			}else if(item.weather.contains("冻雨")){
				item.picId=imageId[13];
			}else if(item.weather.contains("大雨")){
				item.picId=imageId[14];
			}else if(item.weather.contains("中雨")){
				item.picId=imageId[15];
			}else if(item.weather.contains("小雨")){
				item.picId=imageId[16];
			}
		}else if(item.weather.contains("尘")||item.weather.contains("沙")){
			if(item.weather.contains("强沙尘暴")){
				item.picId=imageId[17];
			}else if(item.weather.contains("沙尘暴")){
				item.picId=imageId[18];
			}else if(item.weather.contains("扬尘")||item.weather.contains("扬沙")){
				item.picId=imageId[19];
			}else if(item.weather.contains("浮尘")||item.weather.contains("扬沙")){
				item.picId=imageId[20];
			}	
		}else if(item.weather.contains("雾")){
			item.picId=imageId[21];
		}else if(item.weather.contains("阴")){
			item.picId=imageId[22];
		}else if(item.weather.contains("多云")){
			item.picId=imageId[23];
		}else if(item.weather.contains("晴")){
			item.picId=imageId[24];
		}
  
		return item;

	}
}
