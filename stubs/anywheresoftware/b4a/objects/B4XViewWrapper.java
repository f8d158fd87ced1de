// Stand-in for the B4A core runtime's B4XViewWrapper: any view, as cross-platform code sees it.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

public class B4XViewWrapper extends AbsObjectWrapper<Object> {
}
