/*
 * Page script of the repository documents and of the pages the program writes. The program calls
 * these functions through JWebBrowser.executeJavascriptWithResult (HtmlBrowser, SearchDialog,
 * CommandPanel, PrintOptionsDialog, TextSelectionMenuListener) and dc.setFilter through
 * executeJavascript (BrowserEventListener, editorial/style/domcollapse.js).
 */

/* The text nodes of the body in document order, without those of script and style elements. */
function textNodes() {
  var nodes = [], walker = document.createTreeWalker(document.body, NodeFilter.SHOW_TEXT, null, false);
  while (walker.nextNode()) {
    if (!/^(SCRIPT|STYLE)$/.test(walker.currentNode.parentNode.nodeName)) nodes.push(walker.currentNode);
  }
  return nodes;
}

function isWordChar(c) {
  return c !== '' && /[0-9A-Za-z_\u00C0-\u024F\u0400-\u04FF]/.test(c);
}

/*
 * Ctrl+F: selects the occurrence of text that follows the first `start` ones, scrolls it to a third
 * of the window height and returns its number (1 for the first); -1 when there is no further one.
 * The flags are summed: 4 matches case, 2 matches whole words only. Never returns null: the Java
 * side repeats the call until the result is not null.
 */
function findString(text, start, flags) {
  try {
    var matchCase = (flags & 4) != 0, wholeWord = (flags & 2) != 0;
    var needle = matchCase ? String(text) : String(text).toLowerCase();
    var skip = start > 0 ? start : 0, count = 0, nodes = textNodes();
    if (needle === '') return -1;
    for (var i = 0; i < nodes.length; i++) {
      var s = matchCase ? nodes[i].data : nodes[i].data.toLowerCase();
      for (var at = s.indexOf(needle); at >= 0; at = s.indexOf(needle, at + 1)) {
        if (wholeWord && (isWordChar(s.charAt(at - 1)) || isWordChar(s.charAt(at + needle.length)))) continue;
        if (++count <= skip) continue;
        var range = document.createRange(), sel = window.getSelection();
        range.setStart(nodes[i], at);
        range.setEnd(nodes[i], at + needle.length);
        sel.removeAllRanges();
        sel.addRange(range);
        window.scrollBy(0, range.getBoundingClientRect().top - window.innerHeight / 3);
        return count;
      }
    }
  } catch (e) {
  }
  return -1;
}

/*
 * The selection as HTML, cut into parts of 4000 characters: part i, or '' after the last one
 * (HtmlBrowser.getSelectedText2 asks for parts 0, 1, 2, ... until one is empty).
 */
function getSelectedTextPart(i) {
  var sel = window.getSelection(), div = document.createElement('div');
  for (var r = 0; r < sel.rangeCount; r++) div.appendChild(sel.getRangeAt(r).cloneContents());
  return div.innerHTML.substr(i * 4000, 4000);
}

/* true when some text of the page is selected. */
function isTextselected() {
  var sel = window.getSelection();
  return sel.rangeCount > 0 && !sel.isCollapsed && sel.toString().replace(/\s+/g, '') !== '';
}

/*
 * "up" when the selection lies in the lower half of the window, so the find dialog moves up out of
 * its way; otherwise "down".
 */
function getSelectionPosition() {
  var sel = window.getSelection();
  if (sel.rangeCount == 0) return 'down';
  return sel.getRangeAt(0).getBoundingClientRect().top > window.innerHeight / 2 ? 'up' : 'down';
}

/*
 * Filter of the start page: under the element with the given id, shows each element whose
 * data-mask shares a bit with mask (the document types of the subscription) and hides the others.
 */
var dc = {
  setFilter: function (mask, id) {
    var root = document.getElementById(id);
    if (!root) return false;
    var items = root.querySelectorAll('[data-mask]');
    for (var i = 0; i < items.length; i++) {
      items[i].style.display = (parseInt(items[i].getAttribute('data-mask'), 10) & mask) ? '' : 'none';
    }
    return true;
  }
};

/* Tells the program that this page got the focus (BrowserEventListener, BrowserFocusListener). */
function notifyFocus() {
  if (typeof sendNSCommand == 'function') sendNSCommand('focusGained');
}
window.addEventListener('focus', notifyFocus);
window.addEventListener('mousedown', notifyFocus);
