package unnamed;

/**
 * Attribute id arrays, plus the position of each attribute within its array.
 */
public final class StyleableIds {
	public static final int DataProviderCustomView_descriptionText = 3;
	public static final int DataProviderCustomView_descriptionTextSize = 5;
	public static final int DataProviderCustomView_descriptionTextcolor = 4;
	public static final int DataProviderCustomView_imageIcon = 9;
	public static final int DataProviderCustomView_linkText = 6;
	public static final int DataProviderCustomView_linkTextColor = 7;
	public static final int DataProviderCustomView_linkTextSize = 8;
	/**
	 * Each index constant must match its position in the array. For example, titleTextSize = 2
	 * picks the third entry.
	 */
	public static final int DataProviderCustomView_titleText = 0;
	public static final int DataProviderCustomView_titleTextColor = 1;
	public static final int DataProviderCustomView_titleTextSize = 2;
	/**
	 * Entries are in ascending order; reordering them breaks every index constant.
	 */
	public static final int[] DataProviderCustomView = new int[] {0x7f01000b, 0x7f01000c, 0x7f01000d, 
			0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014};
	/**
	 * Ascending order, matched by the LabeledImageButton_* indexes below; e.g. textColor = 10 is
	 * the last entry.
	 */
	public static final int[] LabeledImageButton = new int[] {0x7f010000, 0x7f010001, 0x7f010002, 
			0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a};
	public static final int LabeledImageButton_icon = 1;
	public static final int LabeledImageButton_icon_onClickColor_argb = 8;
	public static final int LabeledImageButton_text = 0;
	public static final int LabeledImageButton_textColor = 10;
	public static final int LabeledImageButton_textMarginBottom = 6;
	public static final int LabeledImageButton_textMarginLeft = 3;
	public static final int LabeledImageButton_textMarginRight = 4;
	public static final int LabeledImageButton_textMarginTop = 5;
	public static final int LabeledImageButton_textPosition_to_icon = 2;
	public static final int LabeledImageButton_textSize = 7;
	public static final int LabeledImageButton_text_onClickColor = 9;
}
