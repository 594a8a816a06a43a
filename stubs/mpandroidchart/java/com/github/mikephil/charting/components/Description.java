// Stands in for MPAndroidChart's Description (not served); the app only switches it off.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
