/*
 * Shows a centered two-wheel dialog for picking a province and a city, and hands the pair to a
 * listener when the confirm area is tapped. show inflates the layout, lets bindWheels link the
 * wheels, wires the confirm click and returns the dialog already showing. bindWheels uses
 * updateSecondWheel to refill the second wheel with the row of secondItems at the first wheel's
 * index. During a drag, the scrolling flag holds that refill back until the drag ends. secondItems
 * needs a row for each entry of firstItems.
 */
package com.app.userinfowidget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbeto.tanyuenew.R;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class CityPickerDialog {
	
	private static CityPickerDialog sInstance = null;

	// 滚轮是否正在滚动
	private boolean scrolling;
	
	/**
	 * 
	 * @param context
	 * @param listener
	 *            点击确定后的回调接口
	 * @param title
	 *            对话框的标题
	 * @param firstItems
	 *            第一个滚轮的内容
	 * @param secondItems
	 *            第二个滚轮的内容，是个二维数组
	 * @return 返回一个Dialog的实例，可单独控制其消失
	 */
	@SuppressLint("InflateParams")
	public Dialog show(final Context context, final OnCitySelectedListener listener, String title,
		final String[] firstItems, final String[][] secondItems) {
	// 获取dialog
	final Dialog dlg = new Dialog(context, R.style.dialog);
	// 获取布局文件
	LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	//加载对话框布局文件
	LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_wheel, null);
	// 屏幕宽度
	int cFullFillWidth = context.getResources().getDisplayMetrics().widthPixels-60;
	// The width is in pixels, so a 1080-pixel-wide screen gives a minimum width of 1020.
	layout.setMinimumWidth(cFullFillWidth);
	// 确定按钮
	LinearLayout linear_ok = (LinearLayout) layout.findViewById(R.id.linear_actionsheet_dialog_ok);
			// 标题
			TextView title_ms = (TextView) layout.findViewById(R.id.wheelview_title);
			title_ms.setText(title);

			// 滚轮
			final WheelView firstwheel = (WheelView) layout.findViewById(R.id.wheelview_first);
			final WheelView secondwheel = (WheelView) layout.findViewById(R.id.wheelview_second);

			// 绑定两个滚轮
			//1.设置滚轮界面资源
			//2.设置滚轮选择监听，设置滚轮滑动监听
			//3.更新第二个滚轮数据，设置第一个滚轮默认值
			this.bindWheels(context,firstwheel, secondwheel, firstItems, secondItems);
			
			// 设置按钮监听
			linear_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
						// The city index assumes the second wheel holds row wheel1, as
						// updateSecondWheel leaves it; wheel1 = 2 and wheel2 = 3 give
						// secondItems[2][3].
						int wheel1 = firstwheel.getCurrentItem();
						int wheel2 = secondwheel.getCurrentItem();
						String province = firstItems[wheel1];
						String city = secondItems[wheel1][wheel2];

						listener.onCitySelected(province, city);
					dlg.cancel();
				}
			});
			// 设置对话框属性
			Window w = dlg.getWindow();
			WindowManager.LayoutParams lp = w.getAttributes();
			lp.gravity = Gravity.CENTER;
			dlg.onWindowAttributesChanged(lp);
			// Tapping outside does not close the dialog, but setCancelable is not called, so the
			// back key still can.
			dlg.setCanceledOnTouchOutside(false);
			dlg.setContentView(layout);
			//展示对话框
			dlg.show();

			return dlg;
		}

	private void bindWheels(final Context context, WheelView wheelFirst,
			WheelView wheelSecond, String[] firstValues, final String[][] secondValues) {
		if (wheelFirst == null || wheelSecond == null)
		    return;
	
		// 设置wheel显示的item数量
		wheelFirst.setVisibleItems(3);
		//和第一个滚轮的资源类型保持一致
		wheelFirst.setViewAdapter(new ArrayWheelAdapter(context, firstValues));
		wheelSecond.setVisibleItems(5);
	
		// 添加第一个滚轮的item的选择监听，item选择改变时，就更新第二个滚轮的资源
		wheelFirst.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Changes made from code or by a tap refill the second wheel at once, while steps
				// passed during a drag wait for onScrollingFinished.
				if (!scrolling) {
					// 更新第二个wheel的数据
					updateSecondWheel(context, wheelSecond, secondValues, newValue);
				}
			}
		});
		// 设置wheel的滚动监听
		wheelFirst.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
				scrolling = true;
		    }
	
			@Override
			public void onScrollingFinished(WheelView wheel) {
				scrolling = false;
				updateSecondWheel(context, wheelSecond, secondValues, wheelFirst.getCurrentItem());
		        }
	       });
		//设置第一个滚轮的默认值
		wheelFirst.setCurrentItem(1);
	}

	/**
	 * Resetting to 0 keeps the position inside the new row: at position 7 in a 10-city row, a
	 * switch to a 3-city row would have no entry 7.
	 */
	private void updateSecondWheel(Context context, WheelView wheelSecond, String[][] secondValues, int index) {
		//重新设置第二个滚轮的Adapter,填充的数据为对应的省份城市
		wheelSecond.setViewAdapter(new ArrayWheelAdapter(context, secondValues[index]));
		
		wheelSecond.setCurrentItem(0); // 更新第一项
	}
	
	/**
	 * Each row inflates user_center_wheelitem and shows its string in wheelview_itemname; the
	 * count is items.length, so items must not be null.
	 */
	private class ArrayWheelAdapter extends AbstractWheelTextAdapter{
		String[] items;
		/**
		 * 构造方法
		 */
		protected ArrayWheelAdapter(Context context,String[] items){
			//设置滚轮资源文件为用户自定义新建
			super(context,R.layout.user_center_wheelitem,0);
			setItemTextResource(R.id.wheelview_itemname);
			this.items=items;
		}
		@Override
		public View getItem(int i,View view,ViewGroup viewgroup){
			return super.getItem(i,view,viewgroup);
		}
		@Override
		public int getItemsCount(){
			return items.length;
		}
		@Override
		protected CharSequence getItemText(int index) {
			return items[index];
		}
	}
	
	public interface OnCitySelectedListener {
		public abstract void onCitySelected(String province, String city);
	}
}
