/*
 * Reads and rewrites the current activity's page fragment stack. getStack turns the BasePage
 * fragments of the support FragmentManager into StackNode entries, grouping runs of same-id
 * NormalFragment pages under one node. setStack compares a target list against that snapshot and
 * hands the differences to updateStack. updateStack posts one fragment transaction that removes,
 * detaches and attaches fragments and calls modelPop on the Lua service for each one it touches.
 * One instance is shared through getInstance.
 */
package com.hp.marykay.service

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.hp.eos.android.page.LuaService
import com.hp.marykay.BaseApplication
import com.hp.marykay.service.model.StackNode
import com.hp.marykay.ui.BasePage

class StackService {

    companion object {
        private var instance: StackService? = null
        fun getInstance(): StackService {
            if (instance == null) {
                instance = StackService()
            }
            return instance!!
        }

        /**
         * Copies the manager's fragment list first, then keeps only BasePage instances in their
         * original order, so the result is a fresh list.
         */
        fun filter(manager: FragmentManager): ArrayList<Fragment> {
            val fgLists: List<Fragment> = ArrayList(manager.fragments)
            val fgs =
                fgLists.filterTo(ArrayList<Fragment>()) { it is BasePage }
            return fgs
        }
    }

    private fun updateStack(
        removeStack: ArrayList<StackNode>,
        addStack: ArrayList<StackNode>,
        dtStack: ArrayList<StackNode>,
        isNeedResume: Boolean
    ) {
        // The block runs later, against whatever activity is current at that time, which must be a
        // FragmentActivity for the cast to succeed.
        BaseApplication.getInstance().post {
            val luaService: LuaService? = BaseApplication.getInstance().luaService
            val currentActivity = BaseApplication.getInstance().currentActivity as FragmentActivity
            val fragment = currentActivity.supportFragmentManager
            val transaction = fragment.beginTransaction()

            for (node in removeStack) {
                transaction.remove(node.fragment)
                luaService?.modelPop(node.fragment)
                if (node.subStack != null)
                    for (sub in node.subStack!!) {
                        transaction.remove(sub.fragment)
                        luaService?.modelPop(sub.fragment)
                    }
            }
            // Detaching and attaching happen only when isNeedResume is set; otherwise only the
            // removals above are committed.
            if (isNeedResume) {
                for (node in dtStack) {
                    transaction.detach(node.fragment)
                    luaService?.modelPop(node.fragment)
                    if (node.subStack != null)
                        for (sub in node.subStack!!) {
                            transaction.detach(sub.fragment)
                            luaService?.modelPop(sub.fragment)
                        }
                }
                for (node in addStack) {
                    transaction.attach(node.fragment)
                    luaService?.modelPop(node.fragment)
                    if (node.subStack != null) {
                        for (sub in node.subStack!!) {
                            transaction.attach(sub.fragment)
                            luaService?.modelPop(sub.fragment)
                        }
                    }
                }
            }
            // commitAllowingStateLoss lets the single transaction commit even after the activity
            // state was saved, but then the change can be lost on restore.
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * Returns null when there is no current activity, and an empty list when it holds no BasePage
     * fragments.
     */
    fun getStack(): List<StackNode>? {
        if (BaseApplication.getInstance().currentActivity != null) {
            val activity = BaseApplication.getInstance().currentActivity as FragmentActivity
            val fragmentManager = activity.supportFragmentManager
            val stackFragments = filter(fragmentManager)
            val structure = java.util.ArrayList<StackNode>()
            var lastNode: StackNode? = null
            var lastId: String? = null
            if (stackFragments.size > 0) {
                for (fragment in stackFragments) {
                    // Example: NormalFragment pages with ids x, x, y give two nodes, x holding the
                    // second x page in its subStack. Any other page becomes a standalone node, and
                    // resetting lastNode forces the next NormalFragment to open a new group.
                    if (fragment.javaClass.simpleName == "NormalFragment") {
                        val page = fragment as BasePage
                        // consecutive pages with the same id (and no "new" flag) are grouped into one node
                        if (lastNode == null || "new" == page.stackFlag || lastId != page.pageId) {
                            lastNode = StackNode()
                            lastNode.id = page.pageId
                            lastNode.stackFlag = page.stackFlag
                            lastNode.uuid = page.fragmentUUID
                            lastNode.fragment = fragment
                            lastNode.subStack = java.util.ArrayList<StackNode>()
                            structure.add(lastNode)
                        } else {
                            val sn = StackNode()
                            sn.id = page.pageId
                            sn.stackFlag = page.stackFlag
                            sn.uuid = page.fragmentUUID
                            sn.fragment = fragment
                            lastNode.subStack.add(sn)
                        }
                        lastId = (fragment as BasePage).pageId
                    } else {
                        val sn = StackNode()
                        val page = fragment as BasePage
                        sn.id = page.pageId
                        sn.stackFlag = page.stackFlag
                        sn.uuid = page.fragmentUUID
                        sn.fragment = fragment
                        structure.add(sn)
                        lastNode = null
                    }

                }
            }
            return structure
        } else return null
    }

    /**
     * Nothing happens when there is no current activity, or when each current position has an
     * equal target entry at the same index; extra target entries are never looked at.
     */
    fun setStack(stack: List<StackNode>) {
        val currStack = getStack()
        val removeStack = java.util.ArrayList<StackNode>()
        val addStack = java.util.ArrayList<StackNode>()
        val dtStack = java.util.ArrayList<StackNode>()
        if (currStack != null) {
            val size = currStack.size
            val targetSize = stack.size
            // isChange latches: once one position differs, or the target runs out, every later
            // current position counts as changed.
            var isChange = false
            for (index in 0 until size) {
                if (index < targetSize) {
                    if (stack[index] != currStack[index]) {
                        isChange = true
                    }
                    if (isChange) {
                        //newStack
                        val lastStackIndex = currStack.indexOf(stack[index])
                        if (lastStackIndex != -1) {
                            stack[index].fragment = currStack[lastStackIndex].fragment
                            stack[index].subStack = currStack[lastStackIndex].subStack
                            dtStack.add(stack[index])
                        }
                    }
                } else {
                    isChange = true
                }
                if (isChange) {
                    //取栈中存在的node用于remove
                    val mIndex = stack.indexOf(currStack[index])
                    if (mIndex == -1) {
                        addStack.add(currStack[index])
                    } else {
                        removeStack.add(currStack[index])
                    }
                }
            }
            //fregment是否需要deattach
            var needResume = false
            // needResume is set when the reused target nodes and the kept current nodes differ at
            // any position.
            for (index in 0 until dtStack.size) {
                if (dtStack[index] != removeStack[index]) needResume = true
            }
            // Example with distinct nodes: current [A, B, C], target [A, C]. At index 1, C goes to
            // dtStack and the absent B to addStack. Index 2 is past the target, so C goes to
            // removeStack. The lists match, needResume stays false, and only B is removed.
            if (isChange) updateStack(addStack, dtStack, removeStack, needResume)
        }
    }
}
