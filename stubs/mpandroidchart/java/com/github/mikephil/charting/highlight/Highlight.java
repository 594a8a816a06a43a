// Stands in for MPAndroidChart's Highlight (not served): a highlighted value, passed to selection listeners.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
