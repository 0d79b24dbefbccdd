// Stand-in for FlycoTabLayout's CustomTabEntity (com.flyco.tablayout.listener): working
// replacement. The app's TabEntity(String title, int selectedIcon, int unselectedIcon) implements
// it; CommonTabLayout shows the title and, when non-zero, the icon above it.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
