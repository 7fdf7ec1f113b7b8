package com.cyvolio.moviebar;

public final class R {
	public static final class styleable {
		public static final int[] AnnularProgressView = { 0x7f010005, 0x7f010006 };

		public static final int AnnularProgressView_current_value = 0;

		public static final int AnnularProgressView_upto_value = 1;

		public static final int[] BGABanner = { 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
				0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013,
				0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018 };

		public static final int BGABanner_banner_indicatorGravity = 5;

		public static final int BGABanner_banner_isNeedShowIndicatorOnOnlyOnePage = 17;

		public static final int BGABanner_banner_isNumberIndicator = 13;

		public static final int BGABanner_banner_numberIndicatorBackground = 16;

		public static final int BGABanner_banner_numberIndicatorTextColor = 14;

		public static final int BGABanner_banner_numberIndicatorTextSize = 15;

		public static final int BGABanner_banner_pageChangeDuration = 8;

		public static final int BGABanner_banner_placeholderDrawable = 12;

		public static final int BGABanner_banner_pointAutoPlayAble = 6;

		public static final int BGABanner_banner_pointAutoPlayInterval = 7;

		public static final int BGABanner_banner_pointContainerBackground = 0;

		public static final int BGABanner_banner_pointContainerLeftRightPadding = 2;

		public static final int BGABanner_banner_pointDrawable = 1;

		public static final int BGABanner_banner_pointLeftRightMargin = 4;

		public static final int BGABanner_banner_pointTopBottomMargin = 3;

		public static final int BGABanner_banner_tipTextColor = 10;

		public static final int BGABanner_banner_tipTextSize = 11;

		public static final int BGABanner_banner_transitionEffect = 9;

		public static final int[] CalendarPickerView = { 0x010100d4, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c,
				0x7f01001d, 0x7f01001e };

		public static final int CalendarPickerView_android_background = 0;

		public static final int CalendarPickerView_dayBackground = 2;

		public static final int CalendarPickerView_dayTextColor = 3;

		public static final int CalendarPickerView_displayHeader = 5;

		public static final int CalendarPickerView_dividerColor = 1;

		public static final int CalendarPickerView_headerTextColor = 6;

		public static final int CalendarPickerView_titleTextColor = 4;

		public static final int[] CircleItem = { 0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022 };

		public static final int CircleItem_percentBottom = 3;

		public static final int CircleItem_percentLeft = 0;

		public static final int CircleItem_percentRight = 2;

		public static final int CircleItem_percentTop = 1;

		public static final int[] CirclePageIndicator = { 0x010100c4, 0x010100d4, 0x7f010000, 0x7f010003, 0x7f010023,
				0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027 };

		public static final int CirclePageIndicator_android_background = 1;

		public static final int CirclePageIndicator_android_orientation = 0;

		public static final int CirclePageIndicator_centered = 2;

		public static final int CirclePageIndicator_fillColor = 4;

		public static final int CirclePageIndicator_pageColor = 5;

		public static final int CirclePageIndicator_radius = 6;

		public static final int CirclePageIndicator_snap = 7;

		public static final int CirclePageIndicator_strokeColor = 8;

		public static final int CirclePageIndicator_strokeWidth = 3;

		public static final int[] CircleProgressBar = { 0x7f010001, 0x7f010028, 0x7f010029, 0x7f01002a, 0x7f01002b,
				0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033 };

		public static final int CircleProgressBar_background = 12;

		public static final int CircleProgressBar_circleProgress = 10;

		public static final int CircleProgressBar_circleStrokeWidth = 5;

		public static final int CircleProgressBar_max = 9;

		public static final int CircleProgressBar_maxHeight = 3;

		public static final int CircleProgressBar_maxWidth = 4;

		public static final int CircleProgressBar_minHeight = 1;

		public static final int CircleProgressBar_minWidth = 2;

		public static final int CircleProgressBar_progressColor = 6;

		public static final int CircleProgressBar_progress_direction = 0;

		public static final int CircleProgressBar_secondaryProgress = 11;

		public static final int CircleProgressBar_secondaryProgressColor = 7;

		public static final int CircleProgressBar_src = 8;

		public static final int[] ExtendedGridView = { 0x7f010034, 0x7f010035, 0x7f010036 };

		public static final int ExtendedGridView_scrollBarPanel = 0;

		public static final int ExtendedGridView_scrollBarPanelInAnimation = 1;

		public static final int ExtendedGridView_scrollBarPanelOutAnimation = 2;

		public static final int[] FancyCoverFlow = { 0x7f010037, 0x7f010038, 0x7f010039, 0x7f01003a, 0x7f01003b,
				0x7f01003c };

		public static final int FancyCoverFlow_actionDistance = 5;

		public static final int FancyCoverFlow_maxRotation = 3;

		public static final int FancyCoverFlow_scaleDownGravity = 4;

		public static final int FancyCoverFlow_unselectedAlpha = 0;

		public static final int FancyCoverFlow_unselectedSaturation = 1;

		public static final int FancyCoverFlow_unselectedScale = 2;

		public static final int[] LabelView = { 0x7f01003d, 0x7f01003e, 0x7f01003f, 0x7f010040, 0x7f010041, 0x7f010042,
				0x7f010043 };

		public static final int LabelView_ellipsize = 3;

		public static final int LabelView_lineSpacingExtra = 4;

		public static final int LabelView_maxline = 5;

		public static final int LabelView_text = 0;

		public static final int LabelView_textColor = 1;

		public static final int LabelView_textSize = 2;

		public static final int LabelView_vertival_position = 6;

		public static final int[] LineItemView = { 0x7f010044, 0x7f010045, 0x7f010046, 0x7f010047, 0x7f010048 };

		public static final int LineItemView_lineCheckboxKey = 4;

		public static final int LineItemView_lineIcon = 0;

		public static final int LineItemView_lineNotice = 3;

		public static final int LineItemView_lineSubtitle = 2;

		public static final int LineItemView_lineTitle = 1;

		public static final int[] LinePageIndicator = { 0x010100d4, 0x7f010000, 0x7f010002, 0x7f010003, 0x7f010004,
				0x7f010049, 0x7f01004a };

		public static final int LinePageIndicator_android_background = 0;

		public static final int LinePageIndicator_centered = 1;

		public static final int LinePageIndicator_gapWidth = 6;

		public static final int LinePageIndicator_lineWidth = 5;

		public static final int LinePageIndicator_selectedColor = 2;

		public static final int LinePageIndicator_strokeWidth = 3;

		public static final int LinePageIndicator_unselectedColor = 4;

		public static final int[] MultipleSelectionButton = { 0x7f01004b, 0x7f01004c, 0x7f01004d, 0x7f01004e, 0x7f01004f,
				0x7f010050, 0x7f010051, 0x7f010052, 0x7f010053, 0x7f010054 };

		public static final int MultipleSelectionButton_ascv_defaultSelection = 8;

		public static final int MultipleSelectionButton_ascv_equalWidth = 6;

		public static final int MultipleSelectionButton_ascv_identifier = 9;

		public static final int MultipleSelectionButton_ascv_items = 4;

		public static final int MultipleSelectionButton_ascv_selectedColor = 2;

		public static final int MultipleSelectionButton_ascv_selectedTextColor = 3;

		public static final int MultipleSelectionButton_ascv_stretch = 7;

		public static final int MultipleSelectionButton_ascv_unselectedColor = 1;

		public static final int MultipleSelectionButton_ascv_unselectedTextColor = 0;

		public static final int MultipleSelectionButton_ascv_values = 5;

		public static final int[] PagerSlidingTabStrip = { 0x7f010055, 0x7f010056, 0x7f010057, 0x7f010058, 0x7f010059,
				0x7f01005a, 0x7f01005b, 0x7f01005c, 0x7f01005d, 0x7f01005e, 0x7f01005f, 0x7f010060, 0x7f010061,
				0x7f010062, 0x7f010063, 0x7f010064, 0x7f010065 };

		public static final int PagerSlidingTabStrip_pstsDividerColor = 2;

		public static final int PagerSlidingTabStrip_pstsDividerPadding = 6;

		public static final int PagerSlidingTabStrip_pstsDividerWidth = 3;

		public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;

		public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 4;

		public static final int PagerSlidingTabStrip_pstsPaddingMiddle = 12;

		public static final int PagerSlidingTabStrip_pstsScrollOffset = 8;

		public static final int PagerSlidingTabStrip_pstsShouldExpand = 10;

		public static final int PagerSlidingTabStrip_pstsTabBackground = 9;

		public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 7;

		public static final int PagerSlidingTabStrip_pstsTextAllCaps = 11;

		public static final int PagerSlidingTabStrip_pstsTextAlpha = 15;

		public static final int PagerSlidingTabStrip_pstsTextSelectedAlpha = 16;

		public static final int PagerSlidingTabStrip_pstsTextSelectedStyle = 14;

		public static final int PagerSlidingTabStrip_pstsTextStyle = 13;

		public static final int PagerSlidingTabStrip_pstsUnderlineColor = 1;

		public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 5;

		public static final int[] PtrClassicHeader = { 0x7f010066 };

		public static final int PtrClassicHeader_ptr_rotate_ani_time = 0;

		public static final int[] PtrFrameLayout = { 0x7f010067, 0x7f010068, 0x7f010069, 0x7f01006a, 0x7f01006b,
				0x7f01006c, 0x7f01006d, 0x7f01006e };

		public static final int PtrFrameLayout_ptr_content = 1;

		public static final int PtrFrameLayout_ptr_duration_to_close = 4;

		public static final int PtrFrameLayout_ptr_duration_to_close_header = 5;

		public static final int PtrFrameLayout_ptr_header = 0;

		public static final int PtrFrameLayout_ptr_keep_header_when_refresh = 7;

		public static final int PtrFrameLayout_ptr_pull_to_fresh = 6;

		public static final int PtrFrameLayout_ptr_ratio_of_header_height_to_refresh = 3;

		public static final int PtrFrameLayout_ptr_resistance = 2;

		public static final int[] PullToRefresh = { 0x7f01006f, 0x7f010070, 0x7f010071, 0x7f010072, 0x7f010073,
				0x7f010074, 0x7f010075, 0x7f010076, 0x7f010077, 0x7f010078, 0x7f010079, 0x7f01007a, 0x7f01007b,
				0x7f01007c, 0x7f01007d, 0x7f01007e, 0x7f01007f, 0x7f010080, 0x7f010081, 0x7f010082, 0x7f010083,
				0x7f010084, 0x7f010085 };

		public static final int PullToRefresh_ptrAdapterViewBackground = 17;

		public static final int PullToRefresh_ptrAnimationStyle = 12;

		public static final int PullToRefresh_ptrDrawable = 6;

		public static final int PullToRefresh_ptrDrawableBottom = 19;

		public static final int PullToRefresh_ptrDrawableEnd = 8;

		public static final int PullToRefresh_ptrDrawableStart = 7;

		public static final int PullToRefresh_ptrDrawableTop = 18;

		public static final int PullToRefresh_ptrFooterRefreshViewShow = 22;

		public static final int PullToRefresh_ptrHeaderBackground = 1;

		public static final int PullToRefresh_ptrHeaderRefreshViewShow = 21;

		public static final int PullToRefresh_ptrHeaderSubTextColor = 3;

		public static final int PullToRefresh_ptrHeaderTextAppearance = 10;

		public static final int PullToRefresh_ptrHeaderTextColor = 2;

		public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;

		public static final int PullToRefresh_ptrMode = 4;

		public static final int PullToRefresh_ptrOverScroll = 9;

		public static final int PullToRefresh_ptrRecyclerViewExtrasEnabled = 15;

		public static final int PullToRefresh_ptrRefreshableViewBackground = 0;

		public static final int PullToRefresh_ptrRotateDrawableClockStyle = 20;

		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 16;

		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;

		public static final int PullToRefresh_ptrShowIndicator = 5;

		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;

		public static final int[] RecyclerView = { 0x010100c4, 0x7f010086, 0x7f010087, 0x7f010088, 0x7f010089 };

		public static final int RecyclerView_android_orientation = 0;

		public static final int RecyclerView_layoutManager = 1;

		public static final int RecyclerView_reverseLayout = 3;

		public static final int RecyclerView_spanCount = 2;

		public static final int RecyclerView_stackFromEnd = 4;

		public static final int[] RotateProgress = { 0x7f01008a, 0x7f01008b, 0x7f01008c };

		public static final int RotateProgress_progress_width = 2;

		public static final int RotateProgress_rotate_height = 1;

		public static final int RotateProgress_rotate_width = 0;

		public static final int[] RoundProgressBar = { 0x7f01008d, 0x7f01008e, 0x7f01008f, 0x7f010090, 0x7f010091,
				0x7f010092, 0x7f010093, 0x7f010094 };

		public static final int RoundProgressBar_progressbarmax = 5;

		public static final int RoundProgressBar_progressbartextColor = 3;

		public static final int RoundProgressBar_progressbartextSize = 4;

		public static final int RoundProgressBar_roundColor = 0;

		public static final int RoundProgressBar_roundProgressColor = 1;

		public static final int RoundProgressBar_roundWidth = 2;

		public static final int RoundProgressBar_style = 7;

		public static final int RoundProgressBar_textIsDisplayable = 6;

		public static final int[] SlidingMenu = { 0x7f010095, 0x7f010096, 0x7f010097, 0x7f010098, 0x7f010099, 0x7f01009a,
				0x7f01009b, 0x7f01009c, 0x7f01009d, 0x7f01009e, 0x7f01009f, 0x7f0100a0, 0x7f0100a1, 0x7f0100a2 };

		public static final int SlidingMenu_behindOffset = 3;

		public static final int SlidingMenu_behindScrollScale = 5;

		public static final int SlidingMenu_behindWidth = 4;

		public static final int SlidingMenu_fadeDegree = 11;

		public static final int SlidingMenu_fadeEnabled = 10;

		public static final int SlidingMenu_mode = 0;

		public static final int SlidingMenu_selectorDrawable = 13;

		public static final int SlidingMenu_selectorEnabled = 12;

		public static final int SlidingMenu_shadowDrawable = 8;

		public static final int SlidingMenu_shadowWidth = 9;

		public static final int SlidingMenu_touchModeAbove = 6;

		public static final int SlidingMenu_touchModeBehind = 7;

		public static final int SlidingMenu_viewAbove = 1;

		public static final int SlidingMenu_viewBehind = 2;

		public static final int[] SniffOptimizeLabelView = { 0x7f0100a3, 0x7f0100a4, 0x7f0100a5, 0x7f0100a6, 0x7f0100a7,
				0x7f0100a8, 0x7f0100a9 };

		public static final int SniffOptimizeLabelView_sniff_optimize_ellipsize = 3;

		public static final int SniffOptimizeLabelView_sniff_optimize_lineSpacingExtra = 4;

		public static final int SniffOptimizeLabelView_sniff_optimize_maxLine = 5;

		public static final int SniffOptimizeLabelView_sniff_optimize_text = 0;

		public static final int SniffOptimizeLabelView_sniff_optimize_textColor = 1;

		public static final int SniffOptimizeLabelView_sniff_optimize_textSize = 2;

		public static final int SniffOptimizeLabelView_sniff_optimize_verticalPosition = 6;

		public static final int[] SwitchButton = { 0x7f0100aa, 0x7f0100ab, 0x7f0100ac, 0x7f0100ad, 0x7f0100ae,
				0x7f0100af, 0x7f0100b0, 0x7f0100b1, 0x7f0100b2, 0x7f0100b3, 0x7f0100b4, 0x7f0100b5, 0x7f0100b6,
				0x7f0100b7, 0x7f0100b8, 0x7f0100b9, 0x7f0100ba, 0x7f0100bb, 0x7f0100bc, 0x7f0100bd, 0x7f0100be };

		public static final int SwitchButton_Radius = 15;

		public static final int SwitchButton_animationVelocity = 14;

		public static final int SwitchButton_insetBottom = 20;

		public static final int SwitchButton_insetLeft = 17;

		public static final int SwitchButton_insetRight = 18;

		public static final int SwitchButton_insetTop = 19;

		public static final int SwitchButton_measureFactor = 16;

		public static final int SwitchButton_offColor = 11;

		public static final int SwitchButton_offDrawable = 1;

		public static final int SwitchButton_onColor = 10;

		public static final int SwitchButton_onDrawable = 0;

		public static final int SwitchButton_thumbColor = 12;

		public static final int SwitchButton_thumbDrawable = 2;

		public static final int SwitchButton_thumbPressedColor = 13;

		public static final int SwitchButton_thumb_height = 9;

		public static final int SwitchButton_thumb_margin = 3;

		public static final int SwitchButton_thumb_marginBottom = 5;

		public static final int SwitchButton_thumb_marginLeft = 6;

		public static final int SwitchButton_thumb_marginRight = 7;

		public static final int SwitchButton_thumb_marginTop = 4;

		public static final int SwitchButton_thumb_width = 8;

		public static final int[] Themes = { 0x7f0100bf };

		public static final int Themes_waveViewStyle = 0;

		public static final int[] TitlePageIndicator = { 0x01010095, 0x01010098, 0x010100d4, 0x7f010002, 0x7f0100c0,
				0x7f0100c1, 0x7f0100c2, 0x7f0100c3, 0x7f0100c4, 0x7f0100c5, 0x7f0100c6, 0x7f0100c7, 0x7f0100c8,
				0x7f0100c9, 0x7f0100ca };

		public static final int TitlePageIndicator_android_background = 2;

		public static final int TitlePageIndicator_android_textColor = 1;

		public static final int TitlePageIndicator_android_textSize = 0;

		public static final int TitlePageIndicator_clipPadding = 4;

		public static final int TitlePageIndicator_footerColor = 5;

		public static final int TitlePageIndicator_footerIndicatorHeight = 8;

		public static final int TitlePageIndicator_footerIndicatorStyle = 7;

		public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 9;

		public static final int TitlePageIndicator_footerLineHeight = 6;

		public static final int TitlePageIndicator_footerPadding = 10;

		public static final int TitlePageIndicator_linePosition = 11;

		public static final int TitlePageIndicator_selectedBold = 12;

		public static final int TitlePageIndicator_selectedColor = 3;

		public static final int TitlePageIndicator_titlePadding = 13;

		public static final int TitlePageIndicator_topPadding = 14;

		public static final int[] ToggleButtonView = { 0x0101014f };

		public static final int ToggleButtonView_android_text = 0;

		public static final int[] TopBar = { 0x7f0100cb, 0x7f0100cc, 0x7f0100cd, 0x7f0100ce, 0x7f0100cf, 0x7f0100d0,
				0x7f0100d1, 0x7f0100d2 };

		public static final int TopBar_barStyle = 0;

		public static final int TopBar_leftButtonDrawable = 4;

		public static final int TopBar_leftButtonText = 5;

		public static final int TopBar_rightButtonDrawable = 6;

		public static final int TopBar_rightButtonText = 7;

		public static final int TopBar_titleBackground = 3;

		public static final int TopBar_topbarTitle = 1;

		public static final int TopBar_topbarTitleAlign = 2;

		public static final int[] UltimateRecyclerView = { 0x7f0100d3 };

		public static final int UltimateRecyclerView_ptrURecyclerViewExtrasEnabled = 0;

		public static final int[] UnderlinePageIndicator = { 0x010100d4, 0x7f010002, 0x7f0100d4, 0x7f0100d5, 0x7f0100d6 };

		public static final int UnderlinePageIndicator_android_background = 0;

		public static final int UnderlinePageIndicator_fadeDelay = 3;

		public static final int UnderlinePageIndicator_fadeLength = 4;

		public static final int UnderlinePageIndicator_fades = 2;

		public static final int UnderlinePageIndicator_selectedColor = 1;

		public static final int[] ViewPagerIndicator = { 0x7f0100d7, 0x7f0100d8, 0x7f0100d9, 0x7f0100da, 0x7f0100db,
				0x7f0100dc };

		public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;

		public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;

		public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;

		public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;

		public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;

		public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;

		public static final int[] WaveView = { 0x7f0100dd, 0x7f0100de, 0x7f0100df, 0x7f0100e0, 0x7f0100e1, 0x7f0100e2 };

		public static final int WaveView_above_wave_color = 0;

		public static final int WaveView_blow_wave_color = 1;

		public static final int WaveView_progress = 2;

		public static final int WaveView_wave_height = 4;

		public static final int WaveView_wave_hz = 5;

		public static final int WaveView_wave_length = 3;

		public static final int[] calendar_cell = { 0x7f0100e3, 0x7f0100e4, 0x7f0100e5, 0x7f0100e6, 0x7f0100e7,
				0x7f0100e8, 0x7f0100e9 };

		public static final int calendar_cell_state_current_month = 1;

		public static final int calendar_cell_state_highlighted = 6;

		public static final int calendar_cell_state_range_first = 3;

		public static final int calendar_cell_state_range_last = 5;

		public static final int calendar_cell_state_range_middle = 4;

		public static final int calendar_cell_state_selectable = 0;

		public static final int calendar_cell_state_today = 2;

		public static final int[] lineItemLayout = { 0x7f0100ea, 0x7f0100eb, 0x7f0100ec, 0x7f0100ed, 0x7f0100ee,
				0x7f0100ef, 0x7f0100f0, 0x7f0100f1 };

		public static final int lineItemLayout_checkboxKeys = 3;

		public static final int lineItemLayout_checkboxVals = 4;

		public static final int lineItemLayout_dividerDrawable = 7;

		public static final int lineItemLayout_icons = 5;

		public static final int lineItemLayout_itemLayout = 6;

		public static final int lineItemLayout_notices = 2;

		public static final int lineItemLayout_subtitles = 1;

		public static final int lineItemLayout_titles = 0;
	}
}
