// Stand-in for MPAndroidChart's Legend. The charts of this stand-in draw no legend (the project's
// data sets have empty labels), so only the enabled flag and text colour are kept.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendForm {
        NONE
    }

    public void setForm(LegendForm form) {
    }
}
