/*
 * Chains ViewPager2 page transforms: transformPage runs nextTransformer on the page first and then
 * the subclass's transformItem, so the subclass wins on any property both set. Chains nest by
 * assigning another BasePageTransformer to nextTransformer; it starts as
 * NonPageTransformer.IDENTITY, and null skips that step.
 */
package com.threed.live.blackwallpaper.helper.transformer;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * PageTransformer的基类，该抽象类继承了PageTransformer, 两个作用
 * 1、为变换提供Decorator支持（装饰者模式）
 * 2、抽象出变换的逻辑部分（原View的Measure，Draw逻辑抽象出，这里两个嵌套变化，A套上B...套上Z，如果没有这里提到的装饰模式，那么只有
 * 设置一个变换，其他变换是添加不进去的）
 */
abstract public class BasePageTransformer implements ViewPager2.PageTransformer {

	/**
	 *  逻辑的间接之处，这里是Decorator装饰者，变换的套用通过设置将要变化的
	 */
	public ViewPager2.PageTransformer nextTransformer;

	public BasePageTransformer()
	{
        nextTransformer = NonPageTransformer.IDENTITY;
	}


	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void transformPage(View page, float position) {

		if (nextTransformer != null)
		    nextTransformer.transformPage(page, position);

		transformItem(page, position);
	}


	abstract public void transformItem(View view, float position);

}
