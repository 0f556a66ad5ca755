/*
 * Models the task response: code, msg and a data object with three ints giving the team pre-order
 * state, the activity participation state and the cumulative pre-order count. The state codes are
 * plain ints whose meanings appear only in the field comments. Nothing here checks that a value
 * falls in the listed range.
 */
package com.mivavel.wrapperObj;

/**
 * 任务的
 *
 */
public class TaskEntity {
    /**
     * code : 1
     * msg : 2
     * data : {"preOrderState":1,"taskState":2,"preOrderCount":3}
     */

    int code;
    String msg;
    TaskObj data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public TaskObj getData() {
        return data;
    }

    public void setData(TaskObj data) {
        this.data = data;
    }

    /**
     * preOrderState : 1
     * taskState : 2
     * preOrderCount : 3
     */

    public static class TaskObj {
        /**
         * 0 is also what Java leaves in an unset int field, so an unset state reads the same as
         * normal pre-order.
         */
        int preOrderState;  // 团队预购状态（0 正常预购 1 预购数量为0 2 参团人数为0
        //                                      3 不能参团(第二个队长) 4 不能参团(满员) 默认为0）
        int taskState;  // 活动参与状态 (0-未参加 1-已参加 2-已邀请 默认为0)
        /**
         * When never set, this reads 0, the same as a count with no pre-orders.
         */
        int preOrderCount;  // 累积预购数量

        public int getPreOrderState() {
            return preOrderState;
        }

        public void setPreOrderState(int preOrderState) {
            this.preOrderState = preOrderState;
        }

        public int getTaskState() {
            return taskState;
        }

        public void setTaskState(int taskState) {
            this.taskState = taskState;
        }

        public int getPreOrderCount() {
            return preOrderCount;
        }

        public void setPreOrderCount(int preOrderCount) {
            this.preOrderCount = preOrderCount;
        }
    }
}
