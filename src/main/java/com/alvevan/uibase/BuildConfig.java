package com.alvevan.uibase;

public final class BuildConfig {}
