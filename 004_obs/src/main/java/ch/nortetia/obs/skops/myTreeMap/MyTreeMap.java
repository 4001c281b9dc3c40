package ch.nortetia.obs.skops.myTreeMap;

import com.rits.cloning.Cloner;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

public class MyTreeMap extends TreeMap<String, Object> implements Cloneable {

	private static final long serialVersionUID = -1259066589691946232L;
	
	
	/**
	 *  Will return the "leaf" (i.e. a TreeMap which not children) using a "path" in the treeMap
	 *  Will create as many TreeMap as necessary to create the path.
	 *  
	 *  ex: getAndCreateLeaf("ELE/PARA/ALPHA")   get the key ALPHA in path ELE/PARA.  If ELE/PARA/ALPHA is missing: it will be create
	 *  
	 * @param treeMapPath   is a path (ex "ELE/PARA")
	 * @return   Return the leaf which contain one or several key
	 * @throws ExceptionIllegalTreeMapPath
	 */
	private MyTreeMap getAndCreateLeaf(String treeMapPath) throws ExceptionIllegalTreeMapPath {
		
		MyTreeMap  tm ;
		// Segments are split on "/"; "ELE/PARA/ALPHA" gives three levels. An empty path yields one
		// empty-string key.
		String list[] = treeMapPath.split("/") ;
		// An existing key is reused, never replaced, so content already stored under it survives.
		if (containsKey(list[0])) {
			if (list.length == 1) {
				// cas where the firt key is the last element  ex:  ELE
				MyTreeMap tmLeaf = (MyTreeMap) get(list[0]) ;
				// containsKey was true, so null here means the key was stored with a null value.
				if (tmLeaf == null) {
					ExceptionIllegalTreeMapPath e = new ExceptionIllegalTreeMapPath(treeMapPath, list[0] ) ;
					throw e ;
				}
				return tmLeaf ;
			}
			tm = (MyTreeMap) get(list[0]) ;
			if (tm == null) {
				ExceptionIllegalTreeMapPath e = new ExceptionIllegalTreeMapPath(treeMapPath, list[0] ) ;
				throw e ;
			}
		} else 	{
			if (list.length == 1) {
				// cas where the firt key is the last element  ex:  ELE
				MyTreeMap tmLeaf = new MyTreeMap() ;
				put(list[0], tmLeaf) ;
				return tmLeaf ;
			}
			// create the firts 
			tm = new MyTreeMap() ;
			// The first level is created before the middle loop so every later step can walk from
			// tm.
			put(list[0], tm) ;
		}
		
		if (list.length > 1) {
			// Only middle segments are walked here; the last segment is handled below so it can be
			// returned as the leaf.
			for (int i = 1; i < list.length - 1; i++) {
				if (tm.containsKey(list[i])) {
					tm = (MyTreeMap) tm.get(list[i])  ;
					if (tm == null) {
						ExceptionIllegalTreeMapPath e = new ExceptionIllegalTreeMapPath(treeMapPath, list[i] ) ;
						throw e ;
					}
				} else {
					MyTreeMap tmChildren = new MyTreeMap() ;
					tm.put(list[i], tmChildren) ;
					tm = tmChildren ;
				}
			}
		}
		
		MyTreeMap tmLeaf ;
		// For "ELE/PARA/ALPHA" this is ALPHA, created empty if absent.
		if (tm.containsKey(list[list.length-1])) {
			tmLeaf = (MyTreeMap) tm.get(list[list.length-1])  ;
			if (tmLeaf == null) {
				ExceptionIllegalTreeMapPath e = new ExceptionIllegalTreeMapPath(treeMapPath, list[list.length-1] ) ;
				throw e ;
			}
		} else {
			tmLeaf = new MyTreeMap() ;
			tm.put(list[list.length-1], tmLeaf) ;
		}
		return tmLeaf ;
	}
	
	
	@Override
	public MyTreeMap clone() {
		// Shallow copy: child MyTreeMaps are shared with the original; use getClonedSubTreeMap for
		// an independent copy.
		return (MyTreeMap) super.clone() ;
	}
	
	/**
	 * 
	 * @param treeMapPath  the path for the TreeMap which we want to extract the structure in this MyTreeMap
	 * @return the requested subTreeMap
	 * @throws ExceptionIllegalTreeMapPath 
	 */
	public MyTreeMap getSubTreeMap(String treeMapPath) throws ExceptionIllegalTreeMapPath  {
		String list[] = treeMapPath.split("/") ;
		MyTreeMap tm = (MyTreeMap) get(list[0]) ;
		if (tm == null) {
			ExceptionIllegalTreeMapPath e = new ExceptionIllegalTreeMapPath(treeMapPath, list[0] ) ;
			throw e ;
		}
		if (list.length > 1) {
			// Middle segments only; the last one is fetched after the loop so a one-level path
			// skips both.
			for (int i = 1; i < list.length - 1; i++) {
				tm = (MyTreeMap) tm.get(list[i])  ;
				if (tm == null) {
					ExceptionIllegalTreeMapPath e = new ExceptionIllegalTreeMapPath(treeMapPath, list[i] ) ;
					throw e ;
				}

			}
			tm = (MyTreeMap) tm.get(list[list.length-1])  ;
			if (tm == null) {
				ExceptionIllegalTreeMapPath e = new ExceptionIllegalTreeMapPath(treeMapPath, list[list.length-1] ) ;
				throw e ;
			}
			return tm ;
		} else {
			return tm ;
		}
	}
	
	/**
	 * deep clone a subTreeMap
	 * @param treeMapPath  the path for the TreeMap which we want to extract the structure in this MyTreeMap
	 * @return a cloned deep copy of the requested subTreeMap
	 * @throws ExceptionIllegalTreeMapPath 
	 */
	public MyTreeMap getClonedSubTreeMap(String treeMapPath)  throws ExceptionIllegalTreeMapPath {
		MyTreeMap tm =  getSubTreeMap(treeMapPath) ;
		
		Cloner cloner = new Cloner() ;
		// Deep copy, so edits to the result never reach this map.
		return cloner.deepClone(tm);
	}

	
	/**
	 * 
	 * @return the list of children (or leaf )keys for this MyTreeMap . Not go lower level.
	 */
	public ArrayList<String> getKeys() {
		return new ArrayList<>(this.keySet()) ;
	}

	
	/**
	 * 
	 * @param treeMapPath
	 * @return the list of keys in the TreeMaps pointed by the treeMapPath
	 * @throws ExceptionIllegalTreeMapPath 
	 */
	public ArrayList<String> getKeys(String treeMapPath) throws ExceptionIllegalTreeMapPath {
		MyTreeMap tm =  getSubTreeMap(treeMapPath) ;
		return new ArrayList<>(tm.keySet()) ;
	}

	/**
	 * 
	 * @param treeMapPath
	 * @return the set of entries in the TreeMaps pointed by the treeMapPath
	 * @throws ExceptionIllegalTreeMapPath 
	 */
	public Set<?> getEntrySet(String treeMapPath) throws ExceptionIllegalTreeMapPath {
		MyTreeMap tm =  getSubTreeMap(treeMapPath) ;
		// The returned set is a live view; changes to it change the map.
		return tm.entrySet()  ;
	}
	
	/**
	 * 
	 * @param treeMapPath
	 * @param key
	 * @return the content (String) in the TreeMaps pointed by the treeMapPath and the specified key
	 * @throws ExceptionIllegalTreeMapPath 
	 */
	public String getContent(String treeMapPath, String key) throws ExceptionIllegalTreeMapPath {
		MyTreeMap tm =  getSubTreeMap(treeMapPath) ;
		// Returns null if the key is absent; throws ClassCastException if the key holds a sub-map.
		return (String) tm.get(key) ;
	}

	
	/**
	 * add a node (a subTreeMap MyTreeMap ) under the node pointed by treeMapPath
	 * 			the path (TreeMap) must exist, only the last key will be created
	 * 	 
	 * @param treeMapPath  to the parent in the hiearchy
	 * @param childrenName   the key for the children
	 * @param node   the content of the children (i.e. a TreeMap MyTreeMap )
	 * @throws ExceptionIllegalTreeMapPath 
	 */
	public void addTreeMapNode(String treeMapPath, String childrenName, MyTreeMap node) throws ExceptionIllegalTreeMapPath {
		MyTreeMap tm =  getSubTreeMap(treeMapPath) ;
		// An existing child with the same name is replaced together with its whole subtree.
		tm.put(childrenName, node) ;
	}
	
	/**
	 * add a new key and content inside the specifield treePath. If necessary all the parents will be created.
	 * @param treeMapPath
	 * @param key
	 * @param content
	 * @throws ExceptionIllegalTreeMapPath 
	 */
	public void addTreeMapAndCreateParentKeyContent(String treeMapPath, String key, String content) throws ExceptionIllegalTreeMapPath {
		if (treeMapPath.equals("TEL.TARG.EQUINOX")) 
			System.out.println(">>>>>>>>>>>addTreeMapAndCreateParentKeyContent treeMapPath="+treeMapPath+"=> key: >"+key+"<  content: >"+content+"<") ;
		MyTreeMap tm =  getAndCreateLeaf(treeMapPath) ;
		// Replaces any previous value under key, even a sub-map.
		tm.put(key, content) ;
	}
	
	
	/**
	 * display the content of a MyTreeMap starting from a treeMapPath on the standard output
	 * @param treeMapPath    the path to the MyTreeMap to display
	 * @throws ExceptionIllegalTreeMapPath 
	 */
	public void display(String treeMapPath) throws ExceptionIllegalTreeMapPath {
		MyTreeMap tm =  getSubTreeMap(treeMapPath) ;
		for (String string : tm.keySet()) {
			System.out.println("display "+treeMapPath+"=> key: "+string+"  content: "+tm.get(string) ) ;
		}
	}
	
	
	/**
	 * print the content tha a treeMap on th stantard output
	 * @param tm
	 * @param title
	 */
	public void printTreeMap(MyTreeMap tm, String title) {
		int depth = 0 ;
		// Large enough to print the whole hierarchy.
		int maxDepth = 9999  ; // really big
		String prefix = "-" ;
		
		System.out.println(title) ;
		printTreeMap(tm, depth, prefix, maxDepth);
	}
	
	/**
	 * print the content tha a treeMap on th stantard output
	 * @param tm
	 * @param title
	 */
	public void printTreeMap(MyTreeMap tm, String title, int maxDepth) {
		int depth = 0 ;
		String prefix = "-" ;
		
		System.out.println(title) ;
		printTreeMap(tm, depth, prefix, maxDepth);
	}
	
	/**
	 * depth is incremented first, so maxDepth 1 prints only the top level and names sub-maps
	 * without expanding them.
	 */
	private void printTreeMap(MyTreeMap tm, int depth, String prefix, int maxDepth) {
		depth++ ;
		
		for (String node : tm.keySet()) {
			Object tmNode = tm.get(node) ;
			// Values are either String contents or nested MyTreeMaps; anything else fails the cast
			// below.
			if (tmNode instanceof String) {
				System.out.println(prefix+" "+node+": "+(String)tmNode) ;
			} else if (depth < maxDepth) {
				System.out.println(prefix+" "+node+": ") ;
				// Each level adds one tab before the prefix.
				printTreeMap((MyTreeMap) tmNode, depth, "\t"+prefix, maxDepth)  ;
			} else {
				System.out.println(prefix+" "+node) ;
			}
		}
	}
	
	
	/**
	 * display a treeMap using a GUI tree
	 * @param tm
	 * @param title
	 */
	public void plotTreeMap(MyTreeMap tm, String title) {
		
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(title) ;
		// true makes leafness depend on allowsChildren, so an empty sub-map still shows as a
		// folder.
		TreeModel treeModel = new DefaultTreeModel(root, true) ;
		
		plotTreeMap(tm, root);
		
		JFrame frame = new JFrame("TreeMap for "+title) ;
		frame.setPreferredSize(new Dimension(600, 600)) ;
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE) ;
		JTree tree = new JTree(treeModel) ;
		frame.add(new JScrollPane(tree));
		frame.pack() ;
		frame.setVisible(true) ;
	}
	
	private void plotTreeMap(MyTreeMap tm,  DefaultMutableTreeNode root) {
		for (String node : tm.keySet()) {
			Object tmNode = tm.get(node) ;
			if (tmNode instanceof String) {
				// false marks content entries as leaves that cannot take children.
				DefaultMutableTreeNode dmtnKey = new DefaultMutableTreeNode(node+" = "+tm.get(node), false) ;
				root.add(dmtnKey) ;
			} else {
				DefaultMutableTreeNode dmtnNode= new DefaultMutableTreeNode(node, true) ;
				plotTreeMap((MyTreeMap) tmNode, dmtnNode)  ;
				root.add(dmtnNode) ;
			}
		}
	}
	
	/**
	 *  add a key and its content in a properly build hierachy
	 * 		the path must exist, only the last key will be created
	 * @param treeMapPath
	 * @throws ExceptionIllegalTreeMapPath 
	 */
	public void addTreeMapKeyContent(String treeMapPath, String key, String content) throws ExceptionIllegalTreeMapPath {
		MyTreeMap tm =  getSubTreeMap(treeMapPath) ;
		tm.put(key, content) ;
	}
	
	/**
	 *  remove any leaf (or leaf's children) if found.
	 *  does nothing if the leaf is not found
	 * @param treeMapPath
	 * @throws ExceptionIllegalTreeMapPath 
	 */
	public void removeLeaf(String treeMapPath, String childrenName) throws ExceptionIllegalTreeMapPath {
		MyTreeMap tm =  getSubTreeMap(treeMapPath) ;
		// Removing an absent name does nothing, but a missing path still throws.
		tm.remove(childrenName) ;
	}
	
	
	/**
	 * add a children (a MyTreeMap) to this TreeMap
	 * @param childrenName    the name of the children to add
	 * @return the created children
	 */
	private MyTreeMap addTreeMapChildren(String childrenName) {
		
		
		MyTreeMap children = new MyTreeMap() ;
		put(childrenName, children) ;
		
		return children ;
	}
	
	
	/**
	 * add a children to the node treeMapPath.
	 * 		the path must exist
	 * @param treeMapPath
	 * @param childrenName
	 * @return the created children
	 * @throws ExceptionIllegalTreeMapPath 
	 */
	private MyTreeMap addTreeMapChildren(String treeMapPath, String childrenName) throws ExceptionIllegalTreeMapPath {
		MyTreeMap tm =  getSubTreeMap(treeMapPath) ;
		MyTreeMap children = new MyTreeMap() ;
		tm.put(childrenName, children) ;
		return children ;
	}
	
	
	/**
	 * add a leaf with its parent
	 * @param treeMapPath
	 * @param childrenName
	 * @return the created leaf
	 * @throws ExceptionIllegalTreeMapPath   if the key in path is not found
	 */
	private MyTreeMap addTreeMapLeaf(String treeMapPath, String childrenName) throws ExceptionIllegalTreeMapPath {   
		MyTreeMap tm =  getSubTreeMap(treeMapPath) ;
		MyTreeMap children = new MyTreeMap() ;
		tm.put(childrenName, children) ;
		return children ;
	}

}
