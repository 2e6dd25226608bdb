package com.miretix.dietetic.persistencia.daos.interfaces;

import com.miretix.dietetic.negocio.dtos.DtoAlimentoPlato_ParaTablaPlato;
import com.miretix.dietetic.negocio.dtos.DtoElemento_ParaTabla;
import com.miretix.dietetic.persistencia.daos.utils.ConexionI;
import com.miretix.dietetic.persistencia.entitys.AlimentoPlatoEntity;

import java.util.List;

/**
 * DAO for AlimentoPlatoEntity, the ingredient link between a plato and an alimento, addressed by
 * idPlato and idAlimento. Unlike the menu links there is no idMomentoDia, but iModo still appears
 * as a primitive int in the row builders and cannot be null. consultarListaAlimentoPlatoPorIdPlato
 * takes an int, so a null idPlato throws NullPointerException on unboxing; the other lookups take
 * Integer. eliminarListaIds takes the ids as one String. It and eliminarTodosLosAlimentosDelPlato
 * return how many rows went, so 0 means no row matched. The obtener...pasandole_cantidad_unidad
 * methods receive cantidad as Double and idUnidad as Byte, so a row can be built for values the
 * caller holds before saving. There is no grabar here, so callers pick insertar or modificar.
 */
public interface DAOAlimentoPlatoI {
    
    /**
     * Insertar
     * @param conexion
     * @param alimentoPlato
     * @return 
     * @throws java.lang.Exception
     */
    public AlimentoPlatoEntity insertar(ConexionI conexion, AlimentoPlatoEntity alimentoPlato) throws Exception;
    
    /**
     * Modificar
     * @param conexion
     * @param alimentoPlato
     * @return 
     * @throws java.lang.Exception
     */
    public AlimentoPlatoEntity modificar(ConexionI conexion, AlimentoPlatoEntity alimentoPlato) throws Exception;
    
    /**
     * Eliminar
     * @param conexion
     * @param alimentoPlato
     * @return 
     * @throws java.lang.Exception
     */
    public AlimentoPlatoEntity eliminar(ConexionI conexion, AlimentoPlatoEntity alimentoPlato) throws Exception;
    
    /**
     * Consultar
     * @param conexion
     * @param idAlimento
     * @param idPlato
     * @return 
     * @throws java.lang.Exception
     */
    public AlimentoPlatoEntity consultar(ConexionI conexion, Integer idAlimento, Integer idPlato) throws Exception;
    
    /**
     * Obtener Existencia de un alimento en un plato
     * @param conexion
     * @param idAlimento
     * @param idPlato
     * @return 
     * @throws java.lang.Exception
     */
    public boolean existe(ConexionI conexion, Integer idAlimento, Integer idPlato) throws Exception;

    /**
     * Elimina lista de ingredientes
     * @param conexion
     * @param idPlato
     * @param ids
     * @return registros eliminados
     * @throws java.lang.Exception
     */
    public long eliminarListaIds(ConexionI conexion, Integer idPlato, String ids) throws Exception;
    
    /**
     * Elimina todos los ingredientes del
     * plato servido en el parametro
     * @param conexion
     * @param idPlato
     * @return registros eliminados
     * @throws java.lang.Exception
     */
    public long eliminarTodosLosAlimentosDelPlato(ConexionI conexion, Integer idPlato) throws Exception;

    /**
    * Obtiene La lista de ingredientes del
    * plato servido en el parametro
    * @param conexion
    * @param idPlato
    * @return
    * @throws java.lang.Exception
    */
    public List<AlimentoPlatoEntity> consultarListaAlimentoPlatoPorIdPlato(ConexionI conexion, int idPlato) throws Exception;

    /**
     * Obtiene representaciones DtoAlimentoPlato_ParaTablaPlato de
     * ingredientes que pertenecen al plato servido en el parametro
     * @param conexion
     * @param idPlato
     * @return
     * @throws java.lang.Exception
     */
    public List<DtoAlimentoPlato_ParaTablaPlato> obtenerListaDtoAlimentoPlato_ParaTablaPlato_pasandole_idPlato(
            ConexionI conexion, Integer idPlato) throws Exception;
    
    /**
     * Obtiene una representacion DtoAlimentoPlato_ParaTablaPlato usando los
     * parametros enviados.
     * Se usa en la funcionalidad para agregar o modificar
     * un Ingrediente en la Tabla de Plato
     * @param conexion
     * @param idAlimento
     * @param idPlato
     * @param cantidad
     * @param idUnidad
     * @param iModo
     * @return
     * @throws java.lang.Exception
     */
    public DtoAlimentoPlato_ParaTablaPlato obtenerDtoAlimentoPlato_ParaTablaPlato_pasandole_cantidad_unidad(
            ConexionI conexion, Integer idAlimento, Integer idPlato, Double cantidad, 
            Byte idUnidad, int iModo) throws Exception;
    
    /**
     * Obtiene una lista de ingredientes representados por
     * DtoElemento_ParaTabla que pertenecen al plato servido en el parametro
     * @param conexion
     * @param idPlato
     * @return
     * @throws java.lang.Exception
     */
    public List<DtoElemento_ParaTabla> obtenerListaDtoElemento_ParaTabla_pasandole_idPlato(
            ConexionI conexion, Integer idPlato) throws Exception;
    
    /**
     * Obtiene una representacion DtoElemento_ParaTabla usando los
     * parametros enviados.
     * Se usa en la funcionalidad para agregar o modificar
     * un Ingrediente en la Tabla de Plato
     * @param conexion
     * @param idAlimento
     * @param idPlato
     * @param cantidad
     * @param idUnidad
     * @param iModo
     * @return
     * @throws java.lang.Exception
     */
    public DtoElemento_ParaTabla obtenerDtoElemento_ParaTabla_pasandole_cantidad_unidad(
            ConexionI conexion, Integer idAlimento, Integer idPlato, Double cantidad, 
            Byte idUnidad, int iModo) throws Exception;
}
