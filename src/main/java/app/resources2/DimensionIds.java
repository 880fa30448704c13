/*
 * Supplies fixed integer ids for compat button, control corner and notification dimension
 * resources as public constants; it has no methods or state, so callers only read the fields.
 */
package app.resources2;

/**
 * Dimension resource ids.
 */
public final class DimensionIds {

    /**
     * Each id is a compile-time constant, so code that reads it keeps a copy of the value after
     * compiling, and changing a value here needs those readers recompiled. All values are distinct
     * and ascend in declaration order.
     */
    public static final int compat_button_inset_horizontal_material = 0x7f060055,
    compat_button_inset_vertical_material = 0x7f060056,
    compat_button_padding_horizontal_material = 0x7f060057,
    compat_button_padding_vertical_material = 0x7f060058,
    compat_control_corner_material = 0x7f060059,
    compat_notification_large_icon_max_height = 0x7f06005a,
    compat_notification_large_icon_max_width = 0x7f06005b,
    notification_action_icon_size = 0x7f060141,
    notification_action_text_size = 0x7f060142,
    notification_big_circle_margin = 0x7f060143,
    notification_content_margin_start = 0x7f060144,
    notification_large_icon_height = 0x7f060145,
    notification_large_icon_width = 0x7f060146,
    notification_main_column_padding_top = 0x7f060147,
    notification_media_narrow_margin = 0x7f060148,
    notification_right_icon_size = 0x7f060149,
    notification_right_side_padding_top = 0x7f06014a,
    notification_small_icon_background_padding = 0x7f06014b,
    notification_small_icon_size_as_large = 0x7f06014c,
    notification_subtext_size = 0x7f06014d,
    notification_top_pad = 0x7f06014e,
    notification_top_pad_large_text = 0x7f06014f;
}
