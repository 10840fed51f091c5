// Stand-in for RxDownload4's Task: what to download and the folder and name it is saved under.
package zlc.season.rxdownload4.task

class Task(val url: String, val taskName: String, val saveName: String, val savePath: String)
