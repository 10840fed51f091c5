package com.selsarex.xiaochou.data.bean;

/**
 * A purchasable package: duration in seconds, coin in cents; discount "1" shows a tip. Java, so
 * screens may use both {@code isSelected = x} and {@code setSelected(x)}.
 */
public class PackageListResponse {
    private String id = "0";
    private String packageName = "";
    private String duration = "0";
    /**
     * Kept as text, so it must be parsed before doing arithmetic on cents.
     */
    private String coin = "0";
    private String discount = "0";
    /**
     * Screen state, not a server field; it starts false.
     */
    private boolean selected;

    public String getId() { return id; }
    public String getPackageName() { return packageName; }
    public String getDuration() { return duration; }
    public String getCoin() { return coin; }
    public String getDiscount() { return discount; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
