// Plain stand-in for the business platform's operation plug-in base: every hook does nothing.
package kd.bos.entity.plugin;

import kd.bos.entity.MainEntityType;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;

public abstract class AbstractOperationServicePlugIn {
	protected MainEntityType billEntityType;
	protected OperationResult operationResult;

	/** Called by the operation before any hook. */
	public void initialize(MainEntityType billEntityType, OperationResult operationResult) {
		this.billEntityType = billEntityType;
		this.operationResult = operationResult;
	}

	public OperationResult getOperationResult() {
		return operationResult;
	}

	public void onPreparePropertys(PreparePropertysEventArgs args) {
	}

	public void onAddValidators(AddValidatorsEventArgs args) {
	}

	public void beforeExecuteOperationTransaction(BeforeOperationArgs args) {
	}

	public void beginOperationTransaction(BeginOperationTransactionArgs args) {
	}

	public void afterExecuteOperationTransaction(AfterOperationArgs args) {
	}
}
