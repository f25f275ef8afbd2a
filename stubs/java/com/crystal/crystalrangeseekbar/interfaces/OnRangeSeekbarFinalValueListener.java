// Stand-in for CrystalRangeSeekbar (com.crystal:crystalrangeseekbar, not served here). Not the
// vendor's code: written from this app's calls only.
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarFinalValueListener {
    /** Called when the user lets go of a thumb. */
    void finalValue(Number minValue, Number maxValue);
}
