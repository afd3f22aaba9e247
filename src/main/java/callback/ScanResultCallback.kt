package callback

interface ScanResultCallback {
    /** Every value decoded in a frame, and those inside the scan frame. */
    fun onScanResults(originValues: List<String>, values: List<String>)

    /** The value whose marker was tapped. */
    fun onResultSelected(value: String)
}
