package com.telnono.main.baseplatform.task;

public class TaskManager {

}
