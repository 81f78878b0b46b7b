/*
 * Acts as a static holder for the menus' category lists; the lists start empty and the counts at
 * 0. ArchiveResultHandler replaces catchUpCategories as a whole.
 */
package drasalix.fourk.app;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the categories the menus show, as AppConfig sorted them. The first FixedCategoryCount entries of each
 * stored list keep their place when sorting.
 */
public class MyApp extends Application {
    public static List liveCategories = new ArrayList();
    public static List vodCategories = new ArrayList();
    public static List seriesCategories = new ArrayList();
    public static List catchUpCategories = new ArrayList();
    public static int liveFixedCategoryCount = 0;
    public static int vodFixedCategoryCount = 0;
    public static int seriesFixedCategoryCount = 0;
}
