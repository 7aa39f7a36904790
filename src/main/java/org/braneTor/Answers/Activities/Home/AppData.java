package org.braneTor.Answers.Activities.Home;

import android.app.Application;

/**
 * Application class of braneTor-Answers.
 */
public class AppData extends Application {}
