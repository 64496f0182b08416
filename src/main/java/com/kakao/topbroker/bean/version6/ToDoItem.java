package com.kakao.topbroker.bean.version6;

public class ToDoItem
{
    private Todo		todoOrder;//新单通知
    private Todo		todoNotice;//系统消息
    private Todo		todoCooperation;//合作邀请
    private TodoKber	todoKber;

    
    public Todo getTodoOrder()
    {
        return todoOrder;
    }

    
    public void setTodoOrder( Todo todoOrder )
    {
        this.todoOrder = todoOrder;
    }

    
    public Todo getTodoNotice()
    {
        return todoNotice;
    }

    
    public void setTodoNotice( Todo todoNotice )
    {
        this.todoNotice = todoNotice;
    }

    
    public Todo getTodoCooperation()
    {
        return todoCooperation;
    }

    
    public void setTodoCooperation( Todo todoCooperation )
    {
        this.todoCooperation = todoCooperation;
    }

    
    public TodoKber getTodoKber()
    {
        return todoKber;
    }

    
    public void setTodoKber( TodoKber todoKber )
    {
        this.todoKber = todoKber;
    }



}
