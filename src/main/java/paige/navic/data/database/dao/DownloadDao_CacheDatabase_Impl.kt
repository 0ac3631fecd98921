/*
 * Stores and reads per-song download records (status, progress and an optional file path) in the
 * DownloadEntity table through Room. Every write goes through performSuspending as a non-read-only
 * call inside a transaction. The one-shot reads run read-only without a transaction, while
 * getAllDownloads and getDownloadsCount return flows built by createFlow that observe the
 * DownloadEntity table and re-run their query after writes to it. DownloadStatus values cross the
 * database boundary as text, via the two private converter functions. Progress is widened to
 * Double when written and narrowed back to Float when read.
 */
package paige.navic.data.database.dao

import androidx.room3.EntityInsertAdapter
import androidx.room3.RoomDatabase
import androidx.sqlite.SQLiteStatement
import androidx.room3.coroutines.createFlow
import androidx.room3.util.getColumnIndexOrThrow
import androidx.room3.util.performSuspending
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import paige.navic.data.database.entities.DownloadEntity
import paige.navic.data.database.entities.DownloadStatus

public class DownloadDao_CacheDatabase_Impl(database: RoomDatabase) : DownloadDao {
  /**
   * Single database handle that every query and flow in this class gets its connection from.
   */
  private val __db: RoomDatabase = database

  // Inserts replace any existing row with the same songId.
  private val __insertAdapterOfDownloadEntity: EntityInsertAdapter<DownloadEntity> = object :
      EntityInsertAdapter<DownloadEntity>() {
    // The four placeholders are filled by position in bind, so the column order here and the bind
    // indexes must change together.
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `DownloadEntity` (`songId`,`status`,`progress`,`filePath`) VALUES (?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: DownloadEntity) {
      statement.bindText(1, entity.songId)
      statement.bindText(2, __DownloadStatus_enumToString(entity.status))
      // Progress is bound as a Double, so a Float such as 0.25f is written as 0.25 and read back
      // with toFloat.
      statement.bindDouble(3, entity.progress.toDouble())
      val _tmpFilePath: String? = entity.filePath
      // A null path becomes SQL NULL, which the read methods detect with isNull and turn back into
      // null.
      if (_tmpFilePath == null) {
        statement.bindNull(4)
      } else {
        statement.bindText(4, _tmpFilePath)
      }
    }
  }

  /**
   * Suspends until the write transaction finishes, and the insert adapter applies the replace rule
   * described above.
   */
  public override suspend fun insertDownload(entity: DownloadEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDownloadEntity.insert(_connection, entity)
  }

  public override suspend fun updateProgress(
    songId: String,
    status: DownloadStatus,
    progress: Float,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE DownloadEntity SET status = ?, progress = ? WHERE songId = ?"
    // Only status and progress are set, so filePath keeps its stored value. If no row has this
    // songId, the statement changes nothing and creates no row.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, __DownloadStatus_enumToString(status))
      _argIndex = 2
      _stmt.bindDouble(_argIndex, progress.toDouble())
      _argIndex = 3
      _stmt.bindText(_argIndex, songId)
      // A single step runs the update, and its return value is not used.
      _stmt.step()
    }
  }

  public override suspend fun deleteDownload(songId: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM DownloadEntity WHERE songId = ?"
    // Deleting a songId that has no row is a no-op.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, songId)
      _stmt.step()
    }
  }

  /**
   * Empties the whole table, so any open flows from getAllDownloads or getDownloadsCount re-query
   * and emit an empty list or zero.
   */
  public override suspend fun clearAllDownloads(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM DownloadEntity"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public override fun getAllDownloads(): Flow<List<DownloadEntity>> {
    val _sql: String = "SELECT * FROM DownloadEntity"
    // The lambda runs again each time the DownloadEntity table is written, and each run emits a
    // freshly built list, which is empty when the table has no rows.
    return createFlow(__db, false, arrayOf("DownloadEntity")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfSongId: Int = getColumnIndexOrThrow(_stmt, "songId")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
        val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "filePath")
        val _result: MutableList<DownloadEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: DownloadEntity
          val _tmpSongId: String
          _tmpSongId = _stmt.getText(_columnIndexOfSongId)
          val _tmpStatus: DownloadStatus
          // Stored text that matches no known status makes the converter throw, which fails the
          // whole query or flow emission.
          _tmpStatus = __DownloadStatus_stringToEnum(_stmt.getText(_columnIndexOfStatus))
          val _tmpProgress: Float
          _tmpProgress = _stmt.getDouble(_columnIndexOfProgress).toFloat()
          val _tmpFilePath: String?
          if (_stmt.isNull(_columnIndexOfFilePath)) {
            _tmpFilePath = null
          } else {
            _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
          }
          _item = DownloadEntity(_tmpSongId,_tmpStatus,_tmpProgress,_tmpFilePath)
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * Point-in-time copy of the same rows and mapping as getAllDownloads, but read once without
   * observing later changes.
   */
  public override suspend fun getAllDownloadsList(): List<DownloadEntity> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM DownloadEntity"
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfSongId: Int = getColumnIndexOrThrow(_stmt, "songId")
      val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
      val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
      val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "filePath")
      val _result: MutableList<DownloadEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: DownloadEntity
        val _tmpSongId: String
        _tmpSongId = _stmt.getText(_columnIndexOfSongId)
        val _tmpStatus: DownloadStatus
        _tmpStatus = __DownloadStatus_stringToEnum(_stmt.getText(_columnIndexOfStatus))
        val _tmpProgress: Float
        _tmpProgress = _stmt.getDouble(_columnIndexOfProgress).toFloat()
        val _tmpFilePath: String?
        if (_stmt.isNull(_columnIndexOfFilePath)) {
          _tmpFilePath = null
        } else {
          _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
        }
        _item = DownloadEntity(_tmpSongId,_tmpStatus,_tmpProgress,_tmpFilePath)
        _result.add(_item)
      }
      _result
    }
  }

  public override suspend fun getDownloadById(songId: String): DownloadEntity? = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM DownloadEntity WHERE songId = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, songId)
      val _columnIndexOfSongId: Int = getColumnIndexOrThrow(_stmt, "songId")
      val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
      val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
      val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "filePath")
      val _result: DownloadEntity?
      if (_stmt.step()) {
        val _tmpSongId: String
        _tmpSongId = _stmt.getText(_columnIndexOfSongId)
        val _tmpStatus: DownloadStatus
        _tmpStatus = __DownloadStatus_stringToEnum(_stmt.getText(_columnIndexOfStatus))
        val _tmpProgress: Float
        _tmpProgress = _stmt.getDouble(_columnIndexOfProgress).toFloat()
        val _tmpFilePath: String?
        if (_stmt.isNull(_columnIndexOfFilePath)) {
          _tmpFilePath = null
        } else {
          _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
        }
        _result = DownloadEntity(_tmpSongId,_tmpStatus,_tmpProgress,_tmpFilePath)
      } else {
        _result = null
      }
      _result
    }
  }

  public override fun getDownloadsCount(status: DownloadStatus): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM DownloadEntity WHERE status = ?"
    return createFlow(__db, false, arrayOf("DownloadEntity")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, __DownloadStatus_enumToString(status))
        val _result: Int
        // COUNT(*) always yields one row, so a status with no matches gives 0 from the count
        // itself, while the else branch covers a step that returns no row.
        if (_stmt.step()) {
          val _tmp: Int
          // SQLite returns the count as a Long, which is narrowed to Int here.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      }
    }
  }

  // Statuses are stored by enum constant name.
  private fun __DownloadStatus_enumToString(_value: DownloadStatus): String = when (_value) {
    DownloadStatus.NOT_DOWNLOADED -> "NOT_DOWNLOADED"
    DownloadStatus.DOWNLOADING -> "DOWNLOADING"
    DownloadStatus.DOWNLOADED -> "DOWNLOADED"
    DownloadStatus.FAILED -> "FAILED"
  }

  /**
   * Inverse of the mapping above, so the two must list the same strings. Renaming an enum constant
   * without matching these strings would make existing rows throw when read.
   */
  private fun __DownloadStatus_stringToEnum(_value: String): DownloadStatus = when (_value) {
    "NOT_DOWNLOADED" -> DownloadStatus.NOT_DOWNLOADED
    "DOWNLOADING" -> DownloadStatus.DOWNLOADING
    "DOWNLOADED" -> DownloadStatus.DOWNLOADED
    "FAILED" -> DownloadStatus.FAILED
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Both lists are empty because no extra column converters or DAO return-type converters are
   * needed for the types used here.
   */
  public companion object {
    public fun getRequiredColumnConverters(): List<KClass<*>> = emptyList()

    public fun getRequiredDaoReturnTypeConverters(): List<KClass<*>> = emptyList()
  }
}
