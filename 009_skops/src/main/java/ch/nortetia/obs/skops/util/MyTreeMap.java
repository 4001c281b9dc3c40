/*
 * Stores a hierarchy of nested TreeMaps addressed by '/'-separated paths, where inner maps hold
 * child maps and leaf maps hold String key/content pairs. Writes go through getAndCreateLeaf,
 * which walks the path and creates any missing level, while reads use getSubTreeMap, which only
 * walks levels that already exist. The print and plot routines recurse over any map, treating
 * String values as leaves and every other value as a nested map. They render the tree either to
 * standard output or to a Swing JTree window.
 */
package ch.nortetia.obs.skops.util;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

public class MyTreeMap extends TreeMap<String, Object> {
	
	private static final long serialVersionUID = -1259066589691946232L;
	/*
	 *  ****************************************************************
	 * ACCESSING LOCALLY DIFFERENT TREEMAP USING SPECIFIC PATHS
	 * 
	 * Example:
	 * treeMapPath  = Node1/Node1 for treeMapPath parameter 
	 *     points to Node 1.1 below
	 * key  = A_key for key parameter 
	 *     points to A_key below
	 * content  = Content for content parameter 
	 *     points to Content and should be the same as String content returned by getContent
	 * 
	 * Content_1 and Content_2 returned by getContent points respectively to contents above
	 * 
	 * for treeMapPath  = Node1/Node1, getKeys returns A_key and B_key
	 * 
	 * <example>
	 *   Node 1
	 *   	Node 1.1
	 *   		A_key 1.1.1: Content_1
	 *   		B_key 1.1.2: Content_2
	 *   	Node 1.2
	 *   		C_key 1.2.1: Content_3
	 *   		D_key 1.2.2: Content_4
	 *   Node 2
	 *   		E_key 2.1: Content_5
	 *   		F_key 2.2: Content_6
	 * </example> 
	 *  ****************************************************************
	 */

	//from original path to key, if no key just path then path is a key
	private TreeMap<String, String> getAndCreateLeaf(String treeMapPath) {
		// For "Node1/Node1" the list is [Node1, Node1]: the first segment is looked up in this
		// map, middle segments (none here) in intermediate maps, and the last segment names the
		// leaf map returned.
		String list[] = treeMapPath.split("/");
		TreeMap<String, TreeMap<String, ?>> tm;
		// A single-segment path is itself the leaf, so it is returned or created directly in this
		// map.
		if( containsKey(list[0])) {
			if( list.length == 1) {
				return (TreeMap<String, String>)get(list[0]);
			}
			tm = (TreeMap<String, TreeMap<String, ?>>)get(list[0]);
		} else {
			if( list.length == 1) {
				TreeMap<String, String> tmLeaf = new TreeMap<String, String>();
				this.put(list[0], tmLeaf);
				return (tmLeaf);
			}
			tm = new TreeMap<String, TreeMap<String, ?>>();
			this.put(list[0], tm);
		}
		if( list.length > 1) {
			// Only middle segments are walked here; the first was handled above and the last
			// becomes the leaf.
			for (int i=1; i<list.length-1; i++) {
				if( tm.containsKey(list[i])) {
					tm = (TreeMap<String, TreeMap<String, ?>>)tm.get(list[i]);
				} else {
					TreeMap<String, TreeMap<String, ?>> tmChildren = new TreeMap<String, TreeMap<String, ?>>();
					tm.put(list[i], tmChildren);
					tm = tmChildren;
				}
			}
		}
		TreeMap<String, String> tmLeaf;
		// An existing leaf is reused, so repeated writes to one path collect their keys in the
		// same map.
		if( tm.containsKey(list[list.length-1])) {
			tmLeaf = (TreeMap<String, String>)tm.get(list[list.length-1]);
		} else {
			tmLeaf = new TreeMap<String, String>();
			tm.put(list[list.length-1], tmLeaf);
		}
		return(tmLeaf);
	}
	
	/**
	 * Every segment must already exist: a missing one yields null, and the next get on it throws
	 * NullPointerException.
	 */
	private TreeMap<String, ?> getSubTreeMap(String treeMapPath) {
		String list[] = treeMapPath.split("/");
		TreeMap<String, ?> tm;
			tm = (TreeMap<String, ?>)get(list[0]);
		if( list.length > 1) {
			for (int i=1; i<list.length-1; i++)
				tm = (TreeMap<String, ?>)tm.get(list[i]);
			tm = (TreeMap<String, ?>)tm.get(list[list.length-1]);
			return (tm);
		}
		return(tm);
	}
	
	public ArrayList<String> getKeys() {
		return(new ArrayList<String>(this.keySet()));
	}
	
	public ArrayList<String> getKeys(String treeMapPath) {
		// For a leaf path the keys returned are the content keys, e.g. A_key and B_key for
		// Node1/Node1.
		TreeMap<String, TreeMap<String, ?>> tm = (TreeMap<String, TreeMap<String, ?>>)getSubTreeMap(treeMapPath);  
		return(new ArrayList<String>(tm.keySet()));
	}
	
	/**
	 * The entry set is a live view of the stored map, so removals through it change this tree.
	 */
	public Set<Map.Entry<String, TreeMap<String, ?>>> getEntrySet(String treeMapPath) {
		TreeMap<String, TreeMap<String, ?>> tm = (TreeMap<String, TreeMap<String, ?>>)getSubTreeMap(treeMapPath);  
		return(tm.entrySet());
	}
	
	public String getContent(String treeMapPath, String key) {
		TreeMap<String, ?> tm = getSubTreeMap(treeMapPath);
		// Returns null when the key is absent; a non-String value stored at the key fails the
		// cast.
		return((String)tm.get(key));
	}
	
	private TreeMap<String, TreeMap<String, ?>> addTreeMapChildren(String childrenName) {
		TreeMap<String, TreeMap<String, ?>> children = new TreeMap<String, TreeMap<String, ?>>();
		this.put(childrenName, children);
		return(children);
	}
	
	private TreeMap<String, TreeMap<String, ?>> addTreeMapChildren(String treeMapPath, String childrenName) {
		TreeMap<String, TreeMap<String, ?>> tm = (TreeMap<String, TreeMap<String, ?>>)getSubTreeMap(treeMapPath);  
		TreeMap<String, TreeMap<String, ?>> children = new TreeMap<String, TreeMap<String, ?>>();
		tm.put(childrenName, children);
		return(children);
	}
	
	private TreeMap<String, String> addTreeMapLeaf(String treeMapPath, String childrenName) {
		TreeMap<String, TreeMap<String, ?>> tm = (TreeMap<String, TreeMap<String, ?>>)getSubTreeMap(treeMapPath);
		TreeMap<String, String> children = new TreeMap<String, String>();
		tm.put(childrenName, children);
		return(children);
	}
	
	private void addTreeMapKeyContent(String treeMapPath, String key, String content) {
		TreeMap<String, String> tm = (TreeMap<String, String>)getSubTreeMap(treeMapPath);
		tm.put(key, content);
	}

	public void addTreeMapAndCreateParentKeyContent(String treeMapPath, String key, String content) {
		// Missing levels along the path are created first, then the key is added to the leaf or
		// its content overwritten.
		TreeMap<String, String> tm = getAndCreateLeaf(treeMapPath);  
		tm.put(key, content);
	}
	
	public void display(String treeMapPath) {
		TreeMap<String, TreeMap<String, ?>> tm = (TreeMap<String, TreeMap<String, ?>>)getSubTreeMap(treeMapPath);
		for( String key : tm.keySet()) {
			System.out.println("display " + treeMapPath + "=> key: " + key + "  content: " + tm.get(key));
		}
	}
	
	public void printTreeMap(TreeMap<String, ?> tm, String Title) {
		int depth = 0;
		// 9999 serves as no depth limit for any tree of ordinary depth.
		int maxDepth = 9999;
		String prefix = "-";
		System.out.println(Title);
		printTreeMap(tm, depth, prefix, maxDepth);
		
	}
	public void printTreeMap(TreeMap<String, ?> tm, String Title, int maxDepth) {
		int depth = 0;
		String prefix = "-";
		System.out.println(Title);
		printTreeMap(tm, depth, prefix, maxDepth);
		
	}
	private void printTreeMap(TreeMap<String, ?> tm, int depth, String prefix, int maxDepth) {
		// Depth is 1 for the top map, so with maxDepth 2 maps inside the top map are expanded, but
		// maps found inside those print only their name.
		depth++;
		for( String node : tm.keySet()) {
			Object tmNode = tm.get(node);
			if( tmNode instanceof String)
				System.out.println(prefix + " " + node + ": " + (String)tmNode);
			else {
				if( depth < maxDepth) {
					System.out.println(prefix + " " + node + ": " );
					// Each level adds one tab before the dash prefix, indenting nested entries.
					printTreeMap((TreeMap<String, ?>)tmNode, depth, "\t" + prefix, maxDepth);
				} else 
					System.out.println(prefix + " " + node );
			}
		}
	}
	
	public void plotTreeMap(TreeMap<String, ?> tm, String Title) {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(Title);
		// With asksAllowsChildren true, only nodes created with allowsChildren false, the String
		// entries, are drawn as leaves.
		TreeModel treeModel = new DefaultTreeModel(root, true);
		// The node tree is filled before the JTree is built on the model.
		plotTreeMap(tm, root);
		JFrame frame = new JFrame("TreeMap for " + Title);
		frame.setPreferredSize(new Dimension(600,600));
		// Closing the window disposes only this frame and leaves the application running.
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		JTree tree = new JTree(treeModel);
		frame.add(new JScrollPane(tree));
		frame.pack();
		frame.setVisible(true);
	}
	
	private void plotTreeMap(TreeMap<String, ?> tm, DefaultMutableTreeNode root) {
		for( String node : tm.keySet()) {
			Object tmNode = tm.get(node);
			if( tmNode instanceof String) {
				DefaultMutableTreeNode dmtnKey = new DefaultMutableTreeNode(node + " = " + tm.get(node), false);
				root.add(dmtnKey);
			} else {
				DefaultMutableTreeNode dmtnNode = new DefaultMutableTreeNode(node, true);
				// Each child node is filled by recursion before being attached, and nodes follow
				// the sorted key order of each TreeMap.
				plotTreeMap((TreeMap<String, ?>)tmNode, dmtnNode);
				root.add(dmtnNode);
			}
		}
	}
}
