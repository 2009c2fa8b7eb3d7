/*
 * Template names; TemplateInfo parses its type string against these exact, case-sensitive names.
 */
package com.teltebex.module.main.template;

public enum TemplateType {
	Banner,
	TITLE,
	OneImg,
	TwoImgAverage,
	ThreeImgLeftOne,
	ThreeImgLeftTwo,
	TITLE_RECOMMEND,
	ProductDoubleColumn,
	FuncAreaFiveImg
}
